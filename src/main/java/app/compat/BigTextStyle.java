/*
 * NotificationStyle subclass whose only addition is the public mBigText text field.
 */
package app.compat;

public class BigTextStyle extends NotificationStyle {
    public CharSequence mBigText;

}
