/*
 * Groups numeric codes as public static Long constants in three nested classes: match status,
 * notification state and notification type.
 */
package com.dravitro.futplayersapp.util;

public class Config {

    /**
     * The codes never overlap across groups: match status uses 23 to 26, notification state 11 to
     * 13 and 21, and notification type 16, 17, 22 and 27 to 37.
     */
    public static class MatchStatus {
        public static final Long matchPending = 23L;
        public static final Long matchCancel = 24L;
        public static final Long matchFinish = 25L;
        public static final Long matchPendingChecking = 26L;
    }
    public static class NotificationState {
        public static final Long notificationPending = 11L;
        public static final Long notificationAttend = 12L;
        public static final Long notificationCancel = 13L;
        public static final Long notificationAccept = 21L;
    }

    public static class NotificationType {
        /**
         * Type codes are not contiguous: 16, 17 and 22 sit apart from the run 27 to 37, with 23 to
         * 26 taken by match status.
         */
        public static final Long notificationInvitationToMatch = 16L;
        public static final Long notificationInvitationToTeam = 17L;
        public static final Long notificationSimple = 22L;
        public static final Long notificationConfirmationMatch = 27L;
        public static final Long notificationRequestJoinMatch = 28L;
        public static final Long notificationRequestPlayers = 29L;
        public static final Long notificationVotePlayerEnabled = 30L;
        public static final Long notificationInvitationToPichanga  = 31L;
        public static final Long notificationVotePlayerEnabledToPichanga = 32L;
        public static final Long notificationInvitationToPichangaFriendly = 33L;
        public static final Long notificationPichangaPlayers = 34L;
        public static final Long notificationAsignationPichanga = 35L;
        public static final Long notificationRequestJoinPichanga = 36L;
        public static final Long notificationRequestJoinToTeam = 37L;

    }


}
