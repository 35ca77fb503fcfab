/*
 * Holds, in static fields shared by the whole process, the per-category duplicate counts and
 * regained-memory strings of the last scan, plus a separate set of counts for the notification
 * scan. Each setter simply overwrites its field and each getter returns it. Values therefore
 * persist across screens until the next set or until the process ends. Nothing here computes,
 * validates or combines them; callers must store already-final numbers and already-formatted size
 * strings.
 */
package com.dallaro.removeduplicate.model;

/**
 * Totals of the last scan per category: duplicates found (files beyond the first of each group)
 * and the memory they take as a size string, plus the notification scan's totals.
 */
public class DuplicateFoundAndSize {
    /**
     * Counts start at 0 until set, and a setter stores any int it is given without checks.
     */
    private static int totalDuplicatePhotos, totalDuplicateVideos, totalDuplicateAudios, totalDuplicateDocuments, totalDuplicateOthers;
    /**
     * These start as empty strings rather than null, so a getter called before any scan returns
     * text that can be shown directly.
     */
    private static String memoryRegainedPhotos = "", memoryRegainedVideos = "", memoryRegainedAudios = "", memoryRegainedDocuments = "", memoryRegainedOthers = "";
    /**
     * These are kept apart from the counts above: setting a notification total leaves the last
     * scan's totals untouched, and setting those leaves these untouched.
     */
    private static int notificationTotalDuplicatePhotos, notificationTotalDuplicateVideos, notificationTotalDuplicateAudios, notificationTotalDuplicateDocuments, notificationTotalDuplicateOthers;

    /**
     * Static state, so a read returns whatever any caller last stored, from any screen in the same
     * process.
     */
    public static int getTotalDuplicatePhotos() { return totalDuplicatePhotos; }

    public static void setTotalDuplicatePhotos(int total) { totalDuplicatePhotos = total; }

    public static int getTotalDuplicateVideos() { return totalDuplicateVideos; }

    public static void setTotalDuplicateVideos(int total) { totalDuplicateVideos = total; }

    public static int getTotalDuplicateAudios() { return totalDuplicateAudios; }

    public static void setTotalDuplicateAudios(int total) { totalDuplicateAudios = total; }

    public static int getTotalDuplicateDocuments() { return totalDuplicateDocuments; }

    public static void setTotalDuplicateDocuments(int total) { totalDuplicateDocuments = total; }

    public static int getTotalDuplicateOthers() { return totalDuplicateOthers; }

    public static void setTotalDuplicateOthers(int total) { totalDuplicateOthers = total; }

    /**
     * Returns the string exactly as last set; no size arithmetic or unit formatting happens in
     * this class.
     */
    public static String getMemoryRegainedPhotos() { return memoryRegainedPhotos; }

    public static void setMemoryRegainedPhotos(String memory) { memoryRegainedPhotos = memory; }

    public static String getMemoryRegainedVideos() { return memoryRegainedVideos; }

    public static void setMemoryRegainedVideos(String memory) { memoryRegainedVideos = memory; }

    public static String getMemoryRegainedAudios() { return memoryRegainedAudios; }

    public static void setMemoryRegainedAudios(String memory) { memoryRegainedAudios = memory; }

    public static String getMemoryRegainedDocuments() { return memoryRegainedDocuments; }

    public static void setMemoryRegainedDocuments(String memory) { memoryRegainedDocuments = memory; }

    public static String getMemoryRegainedOthers() { return memoryRegainedOthers; }

    public static void setMemoryRegainedOthers(String memory) { memoryRegainedOthers = memory; }

    /**
     * The notification getters mirror the main ones but read only the notification fields.
     */
    public static int getNotificationTotalDuplicatePhotos() { return notificationTotalDuplicatePhotos; }

    public static void setNotificationTotalDuplicatePhotos(int total) { notificationTotalDuplicatePhotos = total; }

    public static int getNotificationTotalDuplicateVideos() { return notificationTotalDuplicateVideos; }

    public static void setNotificationTotalDuplicateVideos(int total) { notificationTotalDuplicateVideos = total; }

    public static int getNotificationTotalDuplicateAudios() { return notificationTotalDuplicateAudios; }

    public static void setNotificationTotalDuplicateAudios(int total) { notificationTotalDuplicateAudios = total; }

    public static int getNotificationTotalDuplicateDocuments() { return notificationTotalDuplicateDocuments; }

    public static void setNotificationTotalDuplicateDocuments(int total) { notificationTotalDuplicateDocuments = total; }

    public static int getNotificationTotalDuplicateOthers() { return notificationTotalDuplicateOthers; }

    public static void setNotificationTotalDuplicateOthers(int total) { notificationTotalDuplicateOthers = total; }
}
