/*
 * Static helpers for string lists: one merges two lists into a list without duplicates, the other
 * makes one empty string per Person.
 */
package app.compat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.collection.ArraySet;
import androidx.core.app.Person;

public class ListUtils {

    /**
     * If one list is null, the other list object itself is returned, not a copy, and two nulls
     * give null. Otherwise the ArraySet drops duplicates within and across both lists, so [a, b]
     * and [b, c] give three entries, in the set's iteration order.
     */
    public static List<String> concatLists(List<String> one, List<String> two) {
        if (one == null) return two;
        if (two == null) return one;
        final int size = one.size() + two.size();
        final ArraySet<String> combined = new ArraySet<>(size);
        combined.addAll(one);
        combined.addAll(two);
        return new ArrayList<String>(combined);
    }

    public static List<String> blankStrings(List<Person> actions) {
        if (actions == null) return null;
        ArrayList<String> strings = new ArrayList<String>(actions.size());
        for (Person action : actions) {
            // A null element throws NullPointerException; otherwise the Person's content is
            // ignored and only the count of entries matters.
            Objects.requireNonNull(action);
            strings.add("");
        }
        return strings;
    }

}
