/*
 * Static helpers shared by the Robolectric tests. They cut the network, write sized files into the
 * app's external files folder, pump the main looper until a condition holds, clear
 * MusicRepository's static lists by reflection, and read a RecyclerView's rows as text. They keep
 * no state of their own.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import music.MusicRepository;

public final class TestSupport {
    /** Takes the network away, so the app runs its offline paths. */
    public static void offline() {
        // A null active network is what ConnectivityManager reports when no connection is up.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Writes an empty file of the given size under the app's songs folder. */
    public static void songFile(String path, long size) throws IOException {
        // The path may hold subfolders, as in "Music/big.mp3", under getExternalFilesDir(null).
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), path);
        // Creates any missing folders, since RandomAccessFile cannot open a file whose parent does
        // not exist.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Sets the size without writing content; 4_000_000 gives a file of exactly 4,000,000
            // bytes.
            out.setLength(size);
        }
    }

    /** Runs the main looper, where Volley answers arrive, until done holds or 5 s pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with a 10 ms sleep come to about 5 s; on timeout it returns quietly and
        // throws nothing.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads time to post their answers onto the main looper
            // before the next idle.
            Thread.sleep(10);
        }
    }

    /** Empties the repository's shared lists, which outlive a test in the same sandbox. */
    public static void resetRepository() throws Exception {
        // Every static field declared in MusicRepository must be a non-null List, or the cast or
        // clear() throws.
        for (Field field : MusicRepository.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                // Needed because the fields may be private.
                field.setAccessible(true);
                ((List<?>) field.get(null)).clear();
            }
        }
    }

    /** The first line of each row that the list's adapter shows. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A missing adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Every row is built as view type 0, the only type this helper handles.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(android.R.id.text1);
            TextView detail = holder.itemView.findViewById(android.R.id.text2);
            // A missing or empty second line gives the title alone; otherwise the two are joined
            // by a space, as in "Rain Song 03:35".
            rows.add(detail == null || detail.getText().length() == 0 ? title.getText().toString()
                    : title.getText() + " " + detail.getText());
        }
        return rows;
    }
}
