/*
 * Pairs a named record carrying a code and message with a value stamped by a long time, stored as
 * two public fields. Both nested types are static, so each can be built without a Holder.
 */
package app.log;

public class Holder {

    public Header2 header;

    public TimedValue timedValue;

    public static class Header2 {

        public String name;

        public int code;

        public String message;

        public Header2(String name, int code, String message) {
            super();
            this.name = name;
            this.code = code;
            this.message = message;
        }

    }

    public static class TimedValue {

        public long time;

        public String value;

        public TimedValue(long time, String value) {
            super();
            this.time = time;
            this.value = value;
        }

    }

}
