package app.listeners;

import java.util.ArrayList;

public final class ListParser {
    // Metodo utility per convertire String in Integer e aggiungere alla lista
    public static Integer parseAndAdd(String value, ArrayList<Integer> list) {
        Integer parsed = Integer.parseInt(value);
        list.add(parsed);
        return parsed;
    }
}
