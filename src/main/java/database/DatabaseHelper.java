package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's database: a file under the app's databases folder, built from the data shipped in
 * assets/db (the schema and one tab-separated file per table) when it is missing or an update is due.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static final String[] TABLES = {"categories", "products", "recipe_categories_global",
            "recipe_category_local", "recipes", "measures", "advices"};

    // The file name; the screens set it (FridgeXX.db or FridgeXX_en.db) before building the helper.
    public static String databaseName = "FridgeXX_en.db";
    // Set when the file on the device is older than the shipped data; updateDatabase() then rebuilds it.
    public static boolean forceUpgrade;

    private final Context context;
    private final File file;

    public DatabaseHelper(Context context) {
        // The name is read here, so databaseName must be set before construction.
        super(context, databaseName, null, VERSION);
        this.context = context;
        this.file = context.getDatabasePath(databaseName);
        // A missing file is built at once, so the open helper always finds one and onCreate can
        // stay empty.
        if (!file.exists()) {
            try {
                createFromAssets();
            } catch (IOException e) {
                throw new Error("UnableToCreateDatabase", e);
            }
        }
    }

    /** Rebuilds the database from the shipped data when it is missing or an update is due. */
    public void updateDatabase() throws IOException {
        if (forceUpgrade || !file.exists()) {
            // Any open connection is closed before its file is deleted.
            close();
            SQLiteDatabase.deleteDatabase(file);
            createFromAssets();
            forceUpgrade = false;
        }
    }

    private void createFromAssets() throws IOException {
        file.getParentFile().mkdirs();
        // The build goes into a .tmp file that is renamed at the end, so a failed build never
        // leaves a half-filled file under the real name.
        File temp = new File(file.getPath() + ".tmp");
        // Leftovers of an earlier failed build are removed first.
        SQLiteDatabase.deleteDatabase(temp);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(temp, null);
        try {
            db.beginTransaction();
            // The split is on ";", so no schema statement may hold a semicolon inside its text.
            for (String statement : read("db/schema.sql").split(";")) {
                if (!statement.trim().isEmpty()) db.execSQL(statement);
            }
            for (String table : TABLES) {
                for (String line : read("db/" + table + ".tsv").split("\n")) {
                    if (line.isEmpty()) continue;
                    // A limit of -1 keeps trailing empty fields: "a\t\t" gives three values, one
                    // per column.
                    List<String> values = new ArrayList<>(Arrays.asList(line.split("\t", -1)));
                    // The data files write a newline inside a value as backslash-n.
                    values.replaceAll(value -> value.replace("\\n", "\n"));
                    // One placeholder per value: three values give "?,?,?".
                    String marks = String.join(",", Collections.nCopies(values.size(), "?"));
                    db.execSQL("INSERT INTO " + table + " VALUES (" + marks + ")", values.toArray());
                }
            }
            db.setVersion(VERSION);
            // Reached only when every insert succeeded. Otherwise endTransaction rolls back and
            // the exception skips the rename.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Unable to move database into place");
        }
    }

    private String read(String asset) throws IOException {
        StringBuilder text = new StringBuilder();
        try (InputStream in = context.getAssets().open(asset);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) text.append(line).append('\n');
        }
        return text.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This only flags the rebuild, and the next updateDatabase() performs it.
        forceUpgrade = true;
    }
}
