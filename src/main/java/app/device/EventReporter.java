package app.device;

/**
 * The reporting entry used by the home page items; it hands each event to the statistics reporter
 * ({@link DbccReporter}).
 */
public class EventReporter {

    public static EventReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final EventReporter INSTANCE = new EventReporter();
    }

    public ReportApi getReportApi() {
        return DbccReporter.getInstance();
    }

    /**
     * A click on a navigation item; row and column are zero-based.
     */
    public void reportNavByCommon(String tab_id, String tab_name, String model_id,
                                  String model_name, String content_id, String content_type,
                                  String content_name, int content_row, int content_column) {
        getReportApi().reportNavByCommon(tab_id, tab_name, model_id, model_name, content_id,
                content_type, content_name, content_row, content_column);
    }

    /**
     * A click on a content item of a page; reported as a navigation click.
     */
    public void reportItemClick(String tab_id, String tab_name, String model_id,
                                String model_name, String content_id, String content_type,
                                String content_name, int content_row, int content_column) {
        reportNavByCommon(tab_id, tab_name, model_id, model_name, content_id, content_type,
                content_name, content_row, content_column);
    }

    public void reportDialog(String function, String contentType, String operativeType) {
        getReportApi().reportDialog(function, contentType, operativeType);
    }
}
