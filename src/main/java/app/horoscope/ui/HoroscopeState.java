/*
 * Represents the states of a horoscope load. Idle, Loading and Error carry no data and each offer
 * a shared INSTANCE, while Success carries the loaded Horoscope.
 */
package app.horoscope.ui;

import com.welvonix.model.Horoscope;

/**
 * Horoscope state hierarchy
 */
public abstract class HoroscopeState {
    public HoroscopeState() {
    }

    public static final class Idle extends HoroscopeState {
        /**
         * The constructors are public, so extra instances can exist. An instanceof check matches
         * all of them, while == matches only INSTANCE.
         */
        public static final Idle INSTANCE = new Idle();
        public Idle() {
            super();
        }
    }

    public static final class Loading extends HoroscopeState {
        public static final Loading INSTANCE = new Loading();
        public Loading() {
            super();
        }
    }

    public static final class Error extends HoroscopeState {
        public static final Error INSTANCE = new Error();
        public Error() {
            super();
        }
    }

    public static final class Success extends HoroscopeState {
        /**
         * The constructor does no null check, so a Success can hold a null horoscope.
         */
        public final Horoscope horoscope;

        public Success(Horoscope horoscope) {
            super();
            this.horoscope = horoscope;
        }
    }
}
