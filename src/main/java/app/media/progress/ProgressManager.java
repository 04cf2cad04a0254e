package app.media.progress;

import com.dalsaria.dbmusic.playerbase.config.PlayerConfig;

/**
 * Settings of the progress event (-99019) players send while playing.
 */
public final class ProgressManager {

    private ProgressManager() {
    }

    public static void apply(ProgressConfig config) {
        if (config != null) {
            PlayerConfig.setTimerInterval(config.getInterval());
        }
    }

    public static final class ProgressConfig {

        private final int interval;

        private ProgressConfig(Builder builder) {
            this.interval = builder.interval;
        }

        /**
         * Interval in ms between two progress events.
         */
        public int getInterval() {
            return interval;
        }

        public static final class Builder {

            private int interval = 1000;

            public Builder setInterval(int interval) {
                this.interval = interval;
                return this;
            }

            public ProgressConfig build() {
                return new ProgressConfig(this);
            }
        }
    }
}
