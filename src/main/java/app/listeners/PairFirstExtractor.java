package app.listeners;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.fridgex.Activity.SearchActivity;

import java.util.function.ToDoubleFunction;

public final class PairFirstExtractor implements ToDoubleFunction {
    /**
     * Only chooses a switch branch; every index, from 0 to 11 or any other value, returns the same
     * result.
     */
    public final int index;

    public PairFirstExtractor(int index) {
        this.index = index;
    }

    /**
     * Twelve shared instances with indexes 0 to 11. Behavior does not depend on the index, so each
     * gives the same result.
     */
    public static final PairFirstExtractor pairFirst0 = new PairFirstExtractor(0);
    public static final PairFirstExtractor pairFirst1 = new PairFirstExtractor(1);
    public static final PairFirstExtractor pairFirst2 = new PairFirstExtractor(2);
    public static final PairFirstExtractor pairFirst3 = new PairFirstExtractor(3);
    public static final PairFirstExtractor pairFirst4 = new PairFirstExtractor(4);
    public static final PairFirstExtractor pairFirst5 = new PairFirstExtractor(5);
    public static final PairFirstExtractor pairFirst6 = new PairFirstExtractor(6);
    public static final PairFirstExtractor pairFirst7 = new PairFirstExtractor(7);
    public static final PairFirstExtractor pairFirst8 = new PairFirstExtractor(8);
    public static final PairFirstExtractor pairFirst9 = new PairFirstExtractor(9);
    public static final PairFirstExtractor pairFirst10 = new PairFirstExtractor(10);
    public static final PairFirstExtractor pairFirst11 = new PairFirstExtractor(11);

    @Override
    public double applyAsDouble(Object value) {
        // With raw types the argument is checked only at the Pair cast, so a value that is not a
        // Pair throws ClassCastException.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                Pair pair0 = (Pair) value;
                RecyclerView recycler0 = SearchActivity.recyclerSearch;
                // The cast unboxes first as a Double: a null first throws NullPointerException,
                // and another type such as Integer throws ClassCastException. Example: a pair with
                // first 3.5 gives 3.5.
                return (double) pair0.first;
            default:
                Pair pair1 = (Pair) value;
                RecyclerView recycler1 = SearchActivity.recyclerSearch;
                return (double) pair1.first;
        }
    }
}
