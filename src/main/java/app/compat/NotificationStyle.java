package app.compat;

/**
 * Base of the styles NotificationBuilder applies (the role of NotificationCompat.Style, whose
 * protected mBuilder is typed as the real Builder and so cannot point back at NotificationBuilder).
 */
public abstract class NotificationStyle {
    /**
     * The builder this style is applied to; null until one is assigned.
     */
    public NotificationBuilder builder;
}
