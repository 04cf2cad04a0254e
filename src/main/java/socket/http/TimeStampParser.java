/*
 * Parses a JSON response body into a TimeStampResponse, using the Gson instance shared from
 * PingMessages.
 */
package socket.http;

import com.dalsaria.dbmusic.socketserver.response.TimeStampResponse;

import socket.ping.PingMessages;

public class TimeStampParser extends ResponseParser<TimeStampResponse>{
    @Override
    public TimeStampResponse parse(String rawResponse) throws Exception {
        return PingMessages.gson.fromJson(rawResponse, TimeStampResponse.class);
    }
}
