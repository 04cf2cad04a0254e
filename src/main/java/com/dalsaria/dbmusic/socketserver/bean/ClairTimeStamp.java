/*
 * Holds the timestamp string from a reply's data object, filled by field name.
 */
package com.dalsaria.dbmusic.socketserver.bean;

import java.io.Serializable;

public class ClairTimeStamp  implements Serializable{

    public String timestamp;


    public String getTimestamp() {
        return timestamp;
    }
}
