/*
 * Runs the app under Robolectric from a JUnit test. It finds the launcher activity by scanning the
 * manifest text, starts a server on a copy of a data folder and publishes that server's url as
 * dlapp.api.url, then launches the activity. It advances the main looper in both simulated and
 * real time. It then follows any activities started along the way and writes the top one's picture
 * and view tree. launcherActivity and current decide which activity gets recorded, and dump writes
 * the tree one view per line.
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (README): Robolectric is the host. It boots the Application class that
 * the manifest names, launches the manifest's launcher activity as Android would (with the URI of
 * -Dstart.uri as its data, if given), lets the main looper run for -Dstart.seconds (default 5) and
 * writes what the screen shows to target/start: screen.png and views.txt (the view tree).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        String launcher = launcherActivity(manifest);
        if (launcher == null) fail("the manifest names no launcher activity yet");
        Class<? extends Activity> activityClass;
        try {
            activityClass = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            fail("the launcher activity " + launcher + " is not in the build yet (see excluded-files.txt)");
            return;
        }
        // The stand-in server (stubs/server) serves a copy of the data folder that -Dstart.server.data
        // names (stubs/server/example by default), and the app reaches it through dlapp.api.url.
        Path serverData = Paths.get("target/start/server-data");
        server.StandInServer.copyFolder(Paths.get(System.getProperty("start.server.data", "stubs/server/example")), serverData);
        server.StandInServer standIn = server.StandInServer.start(serverData, 0);
        System.setProperty("dlapp.api.url", standIn.url());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String uri = System.getProperty("start.uri", "");
        // A non-empty start.uri replaces the launcher intent with an ACTION_VIEW intent that
        // carries the URI as data, so the launcher category is then not set.
        if (!uri.isEmpty()) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        long seconds = Long.parseLong(System.getProperty("start.seconds", "5"));
        // Each step runs 100 ms of main-looper time and also sleeps 100 ms, so other threads get
        // real time too; the default of 5 seconds gives 50 steps.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        Activity shown = current(activity);
        View root = shown.getWindow().getDecorView();
        File out = new File("target/start");
        out.mkdirs();
        // A root with zero size would make createBitmap throw, so each side is kept to at least 1
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter views = new PrintWriter(new File(out, "views.txt"), "UTF-8")) {
            views.println("activity: " + shown.getClass().getName());
            dump(root, "", views);
        }
        System.out.println("start: " + shown.getClass().getName() + " is showing; see target/start/screen.png and views.txt");
    }

    /** The activity on top once the start has moved on (an activity started from the first one). */
    private static Activity current(Activity first) {
        Activity top = first;
        Intent next;
        // Each activity that the current top started is built, set up and idled for 2 seconds in
        // turn, so a chain of starts ends on the last one. A class that cannot be found stops the
        // walk at the activity reached so far.
        while ((next = shadowOf(top).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                top = Robolectric.buildActivity(c, next).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            } catch (ClassNotFoundException e) {
                break;
            }
        }
        return top;
    }

    static String launcherActivity(String manifest) {
        // Group 1 is the android:name value and group 2 the element body. DOTALL lets the body
        // span lines, and the first activity whose body mentions the LAUNCHER category is
        // returned.
        Matcher m = Pattern.compile("<activity\\b[^>]*android:name=\"([^\"]+)\"[^>]*>(.*?)</activity>", Pattern.DOTALL).matcher(manifest);
        while (m.find()) {
            if (m.group(2).contains("android.intent.category.LAUNCHER")) {
                String name = m.group(1);
                // A leading dot marks a name relative to the app package, which is prefixed here,
                // so ".Main" becomes that package followed by ".Main".
                return name.startsWith(".") ? "com.sysatix.dlapp" + name : name;
            }
        }
        return null;
    }

    private static void dump(View v, String indent, PrintWriter out) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            // An id with no resource entry is written as its raw number.
            try { id = " id=" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = " id=" + v.getId(); }
        }
        // Visible views get no marker; all others are marked GONE or INVISIBLE.
        String vis = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
        String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
        out.println(indent + v.getClass().getName() + id + vis + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are written depth-first, each level indented two spaces deeper than its
            // parent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }
}
