/*
 * Manages attachment rows of an EmsDataTable whose file bytes live in a TagImgInfo held as each
 * row's tag. Adding a row sets ATTACHTIME and FILENAME. Setting content then fills name, type, MD5
 * and, where the columns exist, size and thumbnail path, and flags the tag as selected.
 * uploadAttachs validates the rows, sends each selected row's bytes through FileFtpService and
 * clears the flag. Reading fills the tag from a locally loaded file on first access, and
 * deleteAttachs removes the remote files of deleted rows.
 */
package elvofen.applib.db;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import elvofen.applib.ActivityBase;
import elvofen.applib.AppConstUtil;
import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadMethodCallback;
import elvofen.applib.ThreadMethodHandler;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.FileFtpService;
import elvofen.applib.util.Algorism;
import elvofen.applib.util.BitmapUtil;
import elvofen.applib.util.FileUtil;
import elvofen.applib.util.StringUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 附件表工具类
 */
public final class AttachTableUtil {
    /**
     * Works only on rows returned by getDeleteds; blank paths are skipped, and the thumbnail path
     * is handled only when the table has a FILENAME_SMALL column.
     */
    public static void deleteAttachs(EmsDataTable attachTable) {
        DataRowCollection delTable = attachTable.getDeleteds();
        if (delTable != null && delTable.size() > 0) {
            boolean hasSmall = attachTable.getColumns().contains("FILENAME_SMALL");
            for (DataRow row : delTable) {
                String fullPath = row.getString("FILENAME");
                if (!StringUtil.isNullOrWhiteSpace(fullPath)) {
                    FileFtpService.deleteFile(fullPath);
                }
                if (hasSmall) {
                    String smallFullPath = row.getString("FILENAME_SMALL");
                    if (!StringUtil.isNullOrWhiteSpace(smallFullPath)) {
                        FileFtpService.deleteFile(smallFullPath);
                    }
                }
            }
        }
    }
    /**
     * Returns 0 when valid, 1 when an attachment is required but the table has none, and 2 for the
     * first visible row missing a file or a name. The message goes back through errMsg[0], so
     * callers pass an array of length 1.
     */
    private static int checkAttachInfo(EmsDataTable attachTable, boolean isNeedAttach,
                                       String[] errMsg) {
        if (isNeedAttach && attachTable.getCount() == 0) {
            errMsg[0] = "没有增加附件！";
            return 1;
        }
        int index = 0;
        for (DataRow row : attachTable.getRows()) {
            // skip rows marked as deleted
            if ((row.getRowState() & 8) == 8) {
                continue;
            }
            // Numbering counts only rows not marked deleted, so with rows A, deleted B, C, a
            // problem on C is reported as row 2.
            index++;
            String fileName = row.getString("FILENAME");
            if (StringUtil.isNullOrWhiteSpace(fileName)) {
                errMsg[0] = String.format("请上传第 %s 行附件！", index);
                return 2;
            }
            String attachName = row.getString("ATTACHNAME");
            if (StringUtil.isNullOrWhiteSpace(attachName)) {
                errMsg[0] = String.format("请输入第 %d 行附件名称！", index);
                return 2;
            }
        }
        return 0;
    }
    /**
     * Throws on missing required columns, a failed check or the first failed upload. Rows go in
     * table order, full file before thumbnail, and HasSelected is cleared only after both succeed,
     * so a rerun after a failure resends only the rows not yet finished.
     */
    public static void uploadAttachs(EmsDataTable attachTable, boolean isNeedAttach)
            throws Exception {
        DataColumnCollection columns = attachTable.getColumns();
        if (!columns.contains("ATTACHID") || !columns.contains("ATTACHTIME")
                || !columns.contains("ATTACHNAME") || !columns.contains("FILETYPE")
                || !columns.contains("FILENAME")) {
            throw new Exception("不是附件类型表！");
        }
        String[] errMsg = new String[1];
        if (checkAttachInfo(attachTable, isNeedAttach, errMsg) != 0) {
            throw new Exception(errMsg[0]);
        }
        List<DataRow> needUpRows = new LinkedList<DataRow>();
        for (DataRow row : attachTable.getRows()) {
            // Only rows whose tag is a TagImgInfo with HasSelected set are sent; all other rows
            // are left as they are.
            if (row.getTag() instanceof TagImgInfo) {
                TagImgInfo imgTag = (TagImgInfo) row.getTag();
                if (imgTag.HasSelected) {
                    needUpRows.add(row);
                }
            }
        }
        boolean hasSmall = attachTable.getColumns().contains("FILENAME_SMALL");
        for (DataRow row : needUpRows) {
            TagImgInfo imgTag = (TagImgInfo) row.getTag();
            String fullPath = row.getString("FILENAME");
            ThreadReturnInfo ret = FileFtpService.uploadFile(fullPath, imgTag.ImgContent);
            if (ret.getSucceedFlag() != 0) {
                throw ret.getClientException();
            }
            if (hasSmall) {
                fullPath = row.getString("FILENAME_SMALL");
                ret = FileFtpService.uploadFile(fullPath, imgTag.SmallImgContent);
                if (ret.getSucceedFlag() != 0) {
                    throw ret.getClientException();
                }
            }
            imgTag.HasSelected = false;
        }
    }
    /**
     * Runs the synchronous overload through ThreadMethodHandler; callAfter passes null to
     * callback.handleResult, and onException shows the exception message as a long toast.
     */
    public static void uploadAttachs(final EmsDataTable attachTable, final boolean isNeedAttach,
                                     final ActivityBase context, final ThreadEventListener callback) {

        ThreadMethodHandler.start(new ThreadMethodCallback(context) {
            @Override
            public void callMethod(Map<String, Object> request, Map<String, Object> response)
                    throws Exception {
                AttachTableUtil.uploadAttachs(attachTable, isNeedAttach);
            }

            @Override
            public void callAfter(Map<String, Object> response) throws Exception {
                callback.handleResult(null);
            }

            @Override
            public void onException(int errorMethod, Exception exception) {
                context.showLongToast(exception.getMessage());
            }
        });
    }
    public static DataRow addAttachRow(EmsDataTable attachTable, String localFilePath)
            throws Exception {
        // The stream is closed in finally whether or not the row is added.
        FileInputStream fis = new FileInputStream(localFilePath);
        try {
            return addAttachRow(attachTable, fis, FileUtil.getFileName(localFilePath));
        } finally {
            fis.close();
        }
    }
    public static DataRow addAttachRow(EmsDataTable attachTable, InputStream inputStream,
                                       String fileName) throws Exception {
        // The buffer is sized from available() and the whole content is held in memory before the
        // row is built.
        byte[] content = new byte[inputStream.available()];
        inputStream.read(content, 0, content.length);
        return addAttachRow(attachTable, content, fileName);
    }
    /**
     * The remote path is FILEFTP_TARGETNAME, then the directory from getUsableDir, then 32 random
     * characters plus the original extension, so photo.png yields a random name ending in .png.
     * ATTACHNAME keeps the given file name, or the generated name when none is given.
     */
    public static DataRow addAttachRow(EmsDataTable attachTable, byte[] attachContent,
                                       String fileName) throws Exception {
        String ext = "";
        if (!StringUtil.isNullOrEmpty(fileName)) {
            ext = FileUtil.getFileSuffix(fileName);
        }
        String targetName = AppConstUtil.FILEFTP_TARGETNAME;
        String numDir = FileFtpService.getUsableDir(targetName);
        String nameWithNoExt = StringUtil.getRandomString(32);
        String name = nameWithNoExt + ext;
        String fullPath = String.format("%s/%s/%s", targetName, numDir, name);
        String attachName = StringUtil.isNullOrWhiteSpace(fileName) ? name : fileName;

        DataRow newRow = attachTable.newRow();
        newRow.setValue("ATTACHTIME", new Date());
        // FILENAME must be set before setAttach, which derives the thumbnail path from it.
        newRow.setValue("FILENAME", fullPath);
        setAttach(newRow, attachContent, attachName);

        // The row joins the table only after setAttach has returned.
        attachTable.addRow(newRow);
        return newRow;
    }
    public static void setAttach(DataRow row, String localFilePath) throws Exception {
        FileInputStream fis = new FileInputStream(localFilePath);
        try {
            String fileName = FileUtil.getFileName(localFilePath);
            setAttach(row, fis, fileName);
        } finally {
            fis.close();
        }
    }
    public static void setAttach(DataRow row, InputStream inputStream, String fileName)
            throws Exception {
        byte[] content = new byte[inputStream.available()];
        inputStream.read(content, 0, content.length);
        setAttach(row, content, fileName);
    }
    /**
     * Replaces content in place: an existing TagImgInfo is reused, otherwise a new one is
     * attached. FILE_MD5 is left as it was if hashing throws. An existing FILENAME_SMALL is kept,
     * so a new thumbnail overwrites the same remote file. An empty one is built by cutting the
     * length of fileName's extension off FILENAME and appending _Small.jpg. This needs FILENAME
     * set with the same extension: T/7/abc.png becomes T/7/abc_Small.jpg.
     */
    public static void setAttach(DataRow row, byte[] attachContent, String fileName) {
        TagImgInfo imgTag;
        if (row.getTag() instanceof TagImgInfo) {
            imgTag = (TagImgInfo) row.getTag();
        } else {
            imgTag = new TagImgInfo();
            row.setTag(imgTag);
        }
        String ext = FileUtil.getFileSuffix(fileName);
        row.setValue("FILETYPE", getFileFormat(ext));
        row.setValue("ATTACHNAME", fileName);
        try {
            row.setValue("FILE_MD5", Algorism.MD5Digest(attachContent));
        } catch (Exception ignored) {
        }
        if (row.getColumns().contains("FILE_SIZE")) {
            row.setValue("FILE_SIZE", attachContent.length);
        }
        boolean hasSmall = row.getColumns().contains("FILENAME_SMALL");
        if (hasSmall) {
            imgTag.SmallImgContent = BitmapUtil.compressToJpg(attachContent, 70, 200);
            String smallFullPath = row.getString("FILENAME_SMALL");
            if (StringUtil.isNullOrEmpty(smallFullPath)) {
                String fullPath = row.getString("FILENAME");
                smallFullPath = fullPath.substring(0, fullPath.length() - ext.length())
                        + "_Small.jpg";
                row.setValue("FILENAME_SMALL", smallFullPath);
            }
        }
        imgTag.ImgContent = attachContent;
        // Flags the row for the next uploadAttachs.
        imgTag.HasSelected = true;
    }
    /**
     * Case-insensitive match on the dotted extension; empty or unknown extensions give 0. The
     * literals 01 to 03 are octal in Java but equal 1 to 3.
     */
    public static int getFileFormat(String ext) {
        int format = 0;
        if (!StringUtil.isNullOrEmpty(ext)) {
            if (".doc".compareToIgnoreCase(ext) == 0) {
                format = 01;
            } else if (".docx".compareToIgnoreCase(ext) == 0) {
                format = 02;
            } else if (".rtf".compareToIgnoreCase(ext) == 0) {
                format = 03;
            } else if (".ppt".compareToIgnoreCase(ext) == 0) {
                format = 10;
            } else if (".pptx".compareToIgnoreCase(ext) == 0) {
                format = 11;
            } else if (".xls".compareToIgnoreCase(ext) == 0) {
                format = 20;
            } else if (".xlsx".compareToIgnoreCase(ext) == 0) {
                format = 21;
            } else if (".xps".compareToIgnoreCase(ext) == 0) {
                format = 99;
            } else if (".pdf".compareToIgnoreCase(ext) == 0) {
                format = 100;
            } else if (".bmp".compareToIgnoreCase(ext) == 0) {
                format = 200;
            } else if (".png".compareToIgnoreCase(ext) == 0) {
                format = 201;
            } else if (".jpg".compareToIgnoreCase(ext) == 0) {
                format = 202;
            } else if (".jpeg".compareToIgnoreCase(ext) == 0) {
                format = 203;
            }
        }
        return format;
    }
    /**
     * The tag doubles as a cache. A file is fetched through FileUtil.loadImageFilePath only when
     * the row has no tag yet, and only the requested size is filled. With an existing tag nothing
     * is loaded, so the other size may still be null; a blank path also yields null.
     */
    public static byte[] getAttachContent(Context context, DataRow row, boolean isSmallImg)
            throws Exception {
        TagImgInfo imgTag;
        if (row.getTag() instanceof TagImgInfo) {
            imgTag = (TagImgInfo) row.getTag();
        } else {
            imgTag = new TagImgInfo();
            row.setTag(imgTag);
            String fullPath = row.getString(isSmallImg ? "FILENAME_SMALL" : "FILENAME");
            if (!StringUtil.isNullOrWhiteSpace(fullPath)) {
                String md5 = row.getString("FILE_MD5");
                String localFilePath = FileUtil.loadImageFilePath(context, fullPath, false, md5);
                FileInputStream fis = new FileInputStream(localFilePath);
                try {
                    byte[] buf = new byte[fis.available()];
                    fis.read(buf, 0, buf.length);
                    if (isSmallImg) {
                        imgTag.SmallImgContent = buf;
                    } else {
                        imgTag.ImgContent = buf;
                    }
                } finally {
                    fis.close();
                }
            }
        }
        return isSmallImg ? imgTag.SmallImgContent : imgTag.ImgContent;
    }
    public static byte[] getAttachContent(Context context, DataRow row) throws Exception {
        return getAttachContent(context, row, false);
    }
    /**
     * Returns null when there is no content; BitmapFactory also returns null for bytes it cannot
     * decode.
     */
    public static Bitmap getAttachBitmap(Context context, DataRow row, boolean isSmallImg)
            throws Exception {
        byte[] content = getAttachContent(context, row, isSmallImg);
        if (content == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
        return bitmap;
    }
    public static Bitmap getAttachBitmap(Context context, DataRow row) throws Exception {
        return getAttachBitmap(context, row, false);
    }
    /**
     * Groups FILETYPE codes into single-bit categories: doc, docx and rtf give 1, ppt and pptx 2,
     * xls and xlsx 32, xps 4, pdf 8, and any other non-zero code, the image formats included,
     * gives 16; 0 stays 0.
     */
    public static int getFileType(DataRow row) {
        int fileType = 0;
        int fileFormat = row.getInteger("FILETYPE");
        if (fileFormat != 0) {
            if (fileFormat == 01 || fileFormat == 02 || fileFormat == 03) {
                fileType = 1;
            } else if (fileFormat == 10 || fileFormat == 11) {
                fileType = 2;
            } else if (fileFormat == 20 || fileFormat == 21) {
                fileType = 32;
            } else if (fileFormat == 99) {
                fileType = 4;
            } else if (fileFormat == 100) {
                fileType = 8;
            } else {
                fileType = 16;
            }
        }
        return fileType;
    }
}
