/*
 * Plain mutable holder pairing a label and a value with extra string pairs.
 */
package app.device;

import java.util.HashMap;

public class ReportParams {

    public String label;
    public String value;
    public HashMap<String, String> extras;

}
