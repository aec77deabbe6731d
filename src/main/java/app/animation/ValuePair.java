/*
 * Mutable pair of two values of one type; both stay null until assigned.
 */
package app.animation;

public class ValuePair<T> {
    public T first;
    public T second;
    
}
