/*
 * Browses device storage as a stack of directory lists with a breadcrumb row above them. It is a
 * vertical LinearLayout of three children: the breadcrumb RecyclerView, a 1 px divider, and a
 * FrameLayout holding one RecyclerView per opened level. The first level lists the storage roots
 * from Utils.getExtSDCardPathList. Tapping a directory sorts its entries and stacks a new list
 * with a matching breadcrumb name; onBackPressed or a breadcrumb tap removes levels from the top.
 * Every level shares one checkedList, so files checked in one directory stay checked after leaving
 * it, and the number of stacked lists always matches the length of tabNames.
 */
package elvofen.selectalbums.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import elvofen.cartraveller.ui.view.SupperImageView;
import elvofen.selectalbums.CheckedHandler;
import elvofen.selectalbums.R;
import elvofen.selectalbums.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @Description 显示手机存储的文件，包括内部和外部
 */
public class DocumentLayout extends LinearLayout {
    private Context mContext;
    private RecyclerView tabRv;// 文件显示的路径
    private TabAdapter tabAdapter;
    /**
     * The same object is held by TabAdapter, which appends and removes through it; setCurrentDir
     * reads its size to count levels.
     */
    private List<String> tabNames = new ArrayList<>();
    private boolean showTabRv = true;

    /**
     * Each child is one directory level, and the last-added child is drawn on top.
     */
    private FrameLayout fileListLayout;// 文件列表

    /**
     * Given by reference to every SdcardAdapter, so checks from all levels collect here.
     * getCheckedList returns this live list, not a copy.
     */
    private ArrayList<String> checkedList = new ArrayList<>();

    private CheckedHandler checkedHandler;

    /**
     * Breadcrumb label for the level that lists the storage roots.
     */
    private static final String ROOT_DIR_NAME = "根目录";

    public DocumentLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Orientation is set before init so the three children stack top to bottom.
        setOrientation(VERTICAL);
        init(attrs);
    }

    public DocumentLayout(@NonNull Context context) {
        this(context, null);
    }

    public DocumentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean onBackPressed() {
        boolean result = false;
        int childCount = fileListLayout.getChildCount();
        // A count above 1 keeps the root level. The top list and the last breadcrumb are removed
        // together so the two stay in step, and false is returned at the root.
        if (childCount > 1) {
            fileListLayout.removeViewAt(childCount - 1);
            tabAdapter.removeLast();
            result = true;
        }
        return result;
    }

    public ArrayList<String> getCheckedList() {
        return checkedList;
    }

    public void setCheckedHandler(CheckedHandler checkedHandler) {
        // Only adapters created after this call receive the handler; the root level's adapter was
        // built in the constructor with whatever this field held then.
        this.checkedHandler = checkedHandler;
    }

    public void setShowTab(boolean showTabRv) {
        this.showTabRv = showTabRv;
        if (tabRv != null) {
            tabRv.setVisibility(showTabRv ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Order matters: addTabView must run first, because addFileListView reaches addNewListView,
     * which appends to tabAdapter and scrolls tabRv.
     */
    private void init(@Nullable AttributeSet attrs) {
        addTabView();
        addLineView();
        addFileListView();
    }

    /**
     * 添加显示目录的RecyclerView
     */
    private void addTabView() {
        tabRv = new RecyclerView(mContext);
        addView(tabRv);
        LinearLayout.LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabRv.setLayoutParams(p);
        tabRv.setBackgroundColor(Color.WHITE);
        tabRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new TabAdapter(mContext, tabNames);
        tabAdapter.setOnItemClickListener(new TabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setCurrentDir(position);
            }
        });
        tabRv.setAdapter(tabAdapter);
        tabRv.setVisibility(showTabRv ? View.VISIBLE : View.GONE);
    }

    /**
     * Pops levels until the tapped breadcrumb is the last one. For example, with four names and
     * index 1 tapped, 4 - 1 > 1 holds and the loop runs 4 - 1 - 1 = 2 times, removing the top two
     * levels. Tapping the last name does nothing. childSize is read once, because each
     * onBackPressed shortens tabNames.
     */
    private void setCurrentDir(int namesIndex) {
        int childSize = tabNames.size();
        if (childSize - 1 > namesIndex) {
            for (int i = 0; i < childSize - namesIndex - 1; i++) {
                onBackPressed();
            }
        }
    }

    /**
     * 添加一条分隔线
     */
    private void addLineView() {
        View v = new View(mContext);
        addView(v);
        v.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
        LinearLayout.LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        v.setLayoutParams(p);
    }

    /**
     * 添加显示文件列表的RecyclerView
     */
    private void addFileListView() {
        addView(fileListLayout = new FrameLayout(mContext));

        // Each root path becomes a File. Unlike deeper levels the roots are not sorted, and row 0
        // receives a fixed label in SdcardAdapter.
        List<String> rootList = Utils.getExtSDCardPathList();
        int size = rootList.size();
        File[] files = new File[size];
        for (int i = 0; i < size; i++) {
            files[i] = new File(rootList.get(i));
        }
        addNewListView(files, ROOT_DIR_NAME, true);
    }

    /**
     * 添加一个文件显示列表
     */
    private void addNewListView(File[] files, String name, boolean isRootDir) {
        // Each call stacks a new list over the current one without removing it, so going back
        // reveals the previous list as it was left.
        RecyclerView rv = new RecyclerView(mContext);
        rv.setBackgroundColor(Color.WHITE);
        fileListLayout.addView(rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        SdcardAdapter adapter = new SdcardAdapter(mContext, files, isRootDir);
        // Every level's adapter gets the same handler field value, the shared checkedList and the
        // same directory callback.
        adapter.setCheckedHandler(checkedHandler);
        adapter.setCheckedList(checkedList);
        adapter.setCallback(callback);
        rv.setAdapter(adapter);

        // Appending the name here is what keeps tabNames in step with the stacked lists.
        tabAdapter.append(name);
        tabRv.smoothScrollToPosition(tabNames.size());
    }

    private SdcardAdapter.Callback callback = new SdcardAdapter.Callback() {
        @Override
        public void onDirClick(File file, String name) {
            // listFiles returns null for a path that is not a readable directory. name is the
            // row's displayed text, so a root opens with its label as the breadcrumb.
            openNextDir(file.listFiles(), name);
        }
    };

    private void openNextDir(File[] files, String name) {
        // A null or empty listing adds no level, so tapping an empty directory leaves the view
        // unchanged.
        if (files == null || files.length == 0) {
            return;
        }
        sortFileList(files);
        addNewListView(files, name, false);
    }

    /**
     * 重新排序，先文件夹，后文件
     */
    private void sortFileList(File[] files) {
        // Directories come before files. Names are compared upper-cased over their common-length
        // prefix, and when that ties the shorter name comes first, so "AB" sorts before "ABC".
        // Arrays.sort on objects is stable, so ties keep listFiles order.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                int result;
                if (f1.isDirectory() && f2.isFile()) {
                    result = -1;
                } else if (f1.isFile() && f2.isDirectory()) {
                    result = 1;
                } else {
                    String s1 = f1.getName().toUpperCase(), s2 = f2.getName().toUpperCase();
                    if (s1.length() > s2.length()) {
                        String s11 = s1.substring(0, s2.length());
                        result = s11.compareTo(s2);
                        if (result == 0) {
                            result = 1;
                        }
                    } else if (s1.length() < s2.length()) {
                        String s22 = s2.substring(0, s1.length());
                        result = s1.compareTo(s22);
                        if (result == 0) {
                            result = -1;
                        }
                    } else {
                        // For equal lengths the whole upper-cased names are compared, so "abc" and
                        // "ABC" return 0 and keep their listing order.
                        result = f1.getName().toUpperCase().compareTo(f2.getName().toUpperCase());
                    }
                }
                return result;
            }
        });
    }

    /* --------------------------------------------- SdcardAdapter --------------------------------------------- */
    private static class SdcardAdapter extends RecyclerView.Adapter<SdcardAdapter.VHolder> {
        private Callback callback;
        private CheckedHandler checkedHandler;
        private List<String> checkedList;
        private LayoutInflater inflater;
        private File[] files;
        /**
         * Used for each row's last-modified time in the non-root form.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        /**
         * Switches row labels and info text to the storage-root form.
         */
        private boolean isRootDir;

        public SdcardAdapter(Context context, File[] files, boolean isRootDir) {
            inflater = LayoutInflater.from(context);
            this.files = files;
            this.isRootDir = isRootDir;
        }

        public SdcardAdapter(Context context, File[] files) {
            this(context, files, false);
        }

        @Override
        public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VHolder(inflater.inflate(R.layout.item_sdcard_selectalbums, parent, false));
        }

        @Override
        public void onBindViewHolder(VHolder holder, int i) {
            final File file = files[i];
            final String path = file.getAbsolutePath();
            final String name = file.getName();
            // Only files show the checkbox; directories hide it and open on tap instead.
            if (file.isFile()) {// 文件
                if (Utils.isImage(name)) {
                    // Image files are loaded by Glide at 100x100, with the default image as
                    // placeholder and as error drawable; other files get an icon resource chosen
                    // by Utils.getFileType from the name.
                    Glide.with(inflater.getContext())
                            .load(path)
                            .apply(new RequestOptions()
                                    .override(100, 100)
                                    .placeholder(R.drawable.selectalbums_ic_default_image)
                                    .error(R.drawable.selectalbums_ic_default_image)
                            )
                            .into(holder.ivIcon);
                } else {
                    holder.ivIcon.setImageResource(Utils.getFileType(name));
                }
                holder.cbCheck.setVisibility(View.VISIBLE);
            } else {// 文件夹
                holder.ivIcon.setImageResource(R.drawable.selectalbums_ic_folder);
                holder.cbCheck.setVisibility(View.GONE);
            }
            if (isRootDir) {
                String rootName;
                // Row 0 always gets a fixed label. Other roots show their directory name, and a
                // name shorter than three characters is prefixed with a second fixed label and a
                // space; a two-letter name, for example, becomes prefix + space + those two
                // letters.
                if (i == 0) {
                    rootName = "手机存储";
                } else {
                    rootName = name;
                    if (name.length() < 3) {
                        rootName = "外部存储 " + rootName;
                    }
                }
                holder.tvName.setText(rootName);
                holder.tvInfo.setText(getRootFileInfo(file));
            } else {
                holder.tvName.setText(name);
                holder.tvInfo.setText(getFileInfo(file));
            }
            // The check state is recomputed from checkedList on every bind, so a recycled holder
            // cannot keep a tick from another row.
            holder.cbCheck.setChecked(checkedList.contains(path));
            // files is only assigned in the constructor, so the bind-time index stays valid for
            // the click.
            final int pos = i;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (file.isDirectory()) {
                        if (callback != null) {
                            // Passes the displayed text rather than File.getName, so root labels
                            // appear as breadcrumbs just as drawn.
                            callback.onDirClick(file, holder.tvName.getText().toString());
                        }
                    } else {
                        changeChecked(pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.length;
        }

        /**
         * 改变选中状态
         */
        private void changeChecked(int pos) {
            // Toggles membership by absolute path, so the same file checked from any level maps to
            // one entry.
            final String path = files[pos].getAbsolutePath();
            if (checkedList.contains(path)) {
                checkedList.remove(path);
            } else {
                checkedList.add(path);
            }
            if (checkedHandler != null) {
                // -1 means no limit. When the list grows past the maximum, the path just appended
                // is the last element, so it is taken out again and goBeyond is called. Example:
                // with a maximum of 3 and three files checked, a fourth tap adds it (size 4),
                // removes it, calls goBeyond, and onChange reports 3. Unchecking only shrinks the
                // list, so the limit test cannot fire then.
                if (checkedHandler.getMaxCount() != -1 && checkedList.size() > checkedHandler.getMaxCount()) {
                    checkedList.remove(checkedList.size() - 1);
                    checkedHandler.goBeyond();
                }
                checkedHandler.onChange(checkedList.size());
            }
            // Rebinds only this row to refresh its checkbox.
            notifyItemChanged(pos);
        }

        /**
         * 文件的修改时间和文件大小
         */
        private String getFileInfo(File file) {
            String fileModify = dateFormat.format(new Date(file.lastModified()));
            String size;
            if (file.isDirectory()) {
                // file.list() is null for an unreadable directory, which is then shown as 0 items.
                // Files show their length in short form, and the two parts are joined by two
                // spaces.
                String[] list = file.list();
                int len = 0;
                if (list != null) {
                    len = list.length;
                }
                size = "(" + len + " 项)";
            } else {
                size = Formatter.formatShortFileSize(inflater.getContext(), file.length());
            }
            return fileModify + "  " + size;
        }

        /**
         * 获取根目录的总共和可用
         */
        private String getRootFileInfo(File rootDir) {
            final Context context = inflater.getContext();
            // Total and available bytes come from Utils and are formatted in the same short form
            // as file sizes.
            String total = Formatter.formatShortFileSize(context, Utils.getTotalSize(rootDir));
            String usable = Formatter.formatShortFileSize(context, Utils.getAvailableSize(rootDir));
            return "总共：" + total + "  可用：" + usable;
        }

        public void setCheckedList(List<String> checkedList) {
            // The list is stored as given, so this adapter edits the caller's list directly.
            this.checkedList = checkedList;
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public void setCheckedHandler(CheckedHandler checkedHandler) {
            this.checkedHandler = checkedHandler;
        }

        public interface Callback {
            void onDirClick(File dir, String name);
        }

        class VHolder extends RecyclerView.ViewHolder {
            SupperImageView ivIcon;
            CheckBox cbCheck;
            TextView tvName;
            TextView tvInfo;
            View itemView;

            VHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.ivIcon = itemView.findViewById(R.id.iv_icon);
                this.tvName = itemView.findViewById(R.id.tv_name);
                this.tvInfo = itemView.findViewById(R.id.tv_info);
                this.cbCheck = itemView.findViewById(R.id.cb_check);
            }
        }
    }

    /* --------------------------------------------- TabAdapter --------------------------------------------- */
    private static class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
        private Context context;
        /**
         * The same object as DocumentLayout.tabNames; append and removeLast edit it directly.
         */
        private List<String> names;
        private OnItemClickListener onItemClickListener;

        public TabAdapter(Context context, List<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_document_layout_tab_selectalbums, parent, false));
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int i) {
            // The position is captured at bind time. removeLast only removes the final item, so
            // earlier rows keep their positions and captured indices stay correct.
            final int pos = i;
            holder.tvName.setText(names.get(i));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
        }

        public void append(String name) {
            names.add(name);
            // Only the new index is announced, so existing breadcrumb rows are not rebound.
            notifyItemInserted(names.size() - 1);
        }

        public void removeLast() {
            final int size = names.size();
            // Throws on an empty list; DocumentLayout calls this only while at least two levels
            // exist, so the root name always remains.
            names.remove(size - 1);
            notifyItemRemoved(size - 1);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        class TabViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            View itemView;

            public TabViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.tvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
