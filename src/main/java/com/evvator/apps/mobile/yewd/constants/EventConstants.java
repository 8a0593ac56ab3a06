/*
 * Holds the analytics event id and the parameter key that HomeActivity uses to report page visits.
 */
package com.evvator.apps.mobile.yewd.constants;

public class EventConstants {
    public static class EventIds {
        public static final String USER_VISITED_PAGE = "user_visited_page";
    }

    public static class AnalyticKeysAndValues {
        public static final String PAGE = "page";
    }
}
