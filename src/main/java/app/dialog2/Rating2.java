package app.dialog2;

import com.guudjob.qpeople.R;

/**
 * Ratings strategy.
 */
public enum Rating2 {

    /* region Declared Constants */

    /**
     * A default rating case.
     */
    NONE {
        @Override
        public int getDescriptionRes() {
            return R.string.rating_description_none;
        }
    },

    /**
     * Rating value 1.
     */
    BAD {
        @Override
        public int getDescriptionRes() {
            return R.string.rating_description_bad;
        }
    },

    /**
     * Rating value 2.
     */
    NORMAL {
        @Override
        public int getDescriptionRes() {
            return R.string.rating_description_normal;
        }
    },

    /**
     * Rating value 3.
     */
    GOOD {
        @Override
        public int getDescriptionRes() {
            return R.string.rating_description_good;
        }
    },

    /**
     * Rating value 4.
     */
    VERY_GOOD {
        @Override
        public int getDescriptionRes() {
            return R.string.rating_description_very_good;
        }
    },

    /**
     * The maximum rating case, rating value 5.
     */
    SUPER_JOB {
        @Override
        public int getDescriptionRes() {
            return R.string.rating_description_super_job;
        }
    };

    /* endregion */

    /* region Public Abstract Methods */

    /**
     * Returns a resource identifier of a string that represents the rating.
     */
    public abstract int getDescriptionRes();

    /* endregion */

    /* region Public Methods */

    /**
     * Returns a proper rating for a given value from 1 to 5.
     *
     * @param value A rating value, from 1 for {@link #BAD} to 5 for {@link #SUPER_JOB}.
     *
     * @return The NONE Rating if the value can not be bound to any element of Rating values.
     */
    public static Rating2 fromValue(int value) {
        // Values outside 0 to 5, negatives included, fall to NONE, so a bad input never throws.
        // For example fromValue(7) returns NONE and fromValue(3) returns GOOD.
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return BAD;
            case 2:
                return NORMAL;
            case 3:
                return GOOD;
            case 4:
                return VERY_GOOD;
            case 5:
                return SUPER_JOB;
            default:
                return NONE;
        }
    }

    /* endregion */

}
