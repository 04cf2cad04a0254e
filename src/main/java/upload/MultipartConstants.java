/*
 * Boundary and line-break strings that frame the multipart upload body.
 */
package upload;

public class MultipartConstants {

    public static final String BOUNDARY = "*****";
    public static final String BOUNDARY_DASHES = "--";
    public static final String CRLF = "\r\n";

}
