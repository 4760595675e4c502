/*
 * Drives ReportService against a local ReportServer holding two printers and one three-page report
 * of 595 by 842. Each test first points ReportService at the server with reportInit, then checks
 * printer names, page count, a rendered JPEG page and printing, or the error state for an unknown
 * printer or report. Each call returns a JSON object whose "state" is "0" on success and "-1" on
 * error, with "message" carrying the result or the error text.
 */
package elvofen.applib.hsservice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import standin.report.ReportServer;

import static org.junit.Assert.assertEquals;

/**
 * ReportService against the stand-in report server, reached through reportInit's address.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {

    private static final String REPORT = "Reports/OrderList.rpt";

    private ReportServer report;

    @Before
    public void setUp() throws Exception {
        report = new ReportServer();
        report.addPrinter("前台打印机");
        report.addPrinter("仓库打印机");
        // The page count and image size asserted below read back these 3 pages of 595 by 842.
        report.addReport(REPORT, 3, 595, 842);
        // The port goes in as a string; from here every ReportService call in the test reaches
        // this server.
        ReportService.reportInit("127.0.0.1", String.valueOf(report.getPort()));
    }

    @After
    public void tearDown() throws Exception {
        report.stop();
    }

    @Test
    public void printersPagesPictureAndPrint() throws Exception {
        // Names come back joined by commas in the order the printers were added.
        assertEquals("前台打印机,仓库打印机", ReportService.getPrinterNames().getString("message"));
        assertEquals("3", ReportService.getPageCount("conn1", REPORT, "{}").getString("message"));

        JSONObject jpeg = ReportService.getReportJpeg("conn1", REPORT, "{ \"param2\" : \"6078\" }");
        assertEquals("0", jpeg.getString("state"));
        // On success "message" holds the local path of the page image, which ImageIO decodes here.
        BufferedImage page = ImageIO.read(new File(jpeg.getString("message")));
        assertEquals(595, page.getWidth());
        assertEquals(842, page.getHeight());

        assertEquals("0", ReportService.printReport("conn1", "仓库打印机", REPORT, "{}").getString("state"));
        // The server records each print as "printer:report", so the list holds exactly one entry
        // for the chosen printer and report.
        assertEquals(Collections.singletonList("仓库打印机:" + REPORT), report.getPrinted());
    }

    @Test
    public void unknownPrinterOrReportIsAnError() throws Exception {
        JSONObject print = ReportService.printReport("conn1", "无此打印机", REPORT, "{}");
        assertEquals("-1", print.getString("state"));
        assertEquals("打印机不存在：无此打印机", print.getString("message"));
        // An unregistered report path also yields state "-1".
        assertEquals("-1", ReportService.getPageCount("conn1", "Reports/None.rpt", "{}").getString("state"));
    }
}
