/*
 * Stores per-user dashboard widget lists and related flags. A widget list of Integer ids is
 * wrapped in a HashMap under "WIDGET", Java-serialized, Base64-encoded and saved through
 * DLUISharedPreference.widget under the user id; getWidgets reverses this and rewrites maps that
 * use other keys into the single-key form. The widget version and the tap-mission balloon flag use
 * keys made of the preference's name, "_" and the user id. The default user id is the card id from
 * AppPrefs, and each ...For method takes an explicit id instead.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.WidgetType;

import app.ui.TextFormatter;
import app.ui.TextUtilsHolder;

import com.sysatix.dlapp.common.DLUISharedPreference;

import com.sysatix.tsubame.common.DeviceIdProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import android.preference.PreferenceManager;

public class WidgetStore {
    private static final String widgetKey = WidgetStore.class.getSimpleName() + ".WIDGET";
    private static final String anniversaryKey = WidgetStore.class.getSimpleName() + ".ANNIVERSARY";
    private static final String activityKey = WidgetStore.class.getSimpleName() + ".ACTIVITY";
    /**
     * Public key prefix, "WidgetStore.WIDGET_VERSION", which getRawWidgetVersion joins directly to
     * the user id.
     */
    public static final String widgetVersionKey = WidgetStore.class.getSimpleName() + ".WIDGET_VERSION";

    private Context context;
    /**
     * Static, so each new WidgetStore overwrites the id used by every instance.
     */
    private static String userId = "";

    @Nullable
    SharedPreferences prefs = null;

    public WidgetStore(@NonNull Context context){
        this.context = context;
        this.userId = AppPrefs.getInstance(context).getCardId();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private Object deserialize(byte[] data) throws IOException, ClassNotFoundException{
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        ObjectInput in;
        in = new ObjectInputStream(bis);
        // Throws IOException for bytes that are not a valid serialized stream, and
        // ClassNotFoundException when a stored class cannot be resolved.
        return in.readObject();
    }

    private String serialize(Object object) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutput out = null;
        out = new ObjectOutputStream(bos);
        out.writeObject(object);
        byte[] output = bos.toByteArray();
        out.close();
        bos.close();
        // Uses Base64.DEFAULT, the same mode getWidgets decodes with.
        return Base64.encodeToString(output, Base64.DEFAULT);
    }

    public void saveCurrentWidgetVersion(){
        saveWidgetVersion(userId);
    }

    public void saveWidgetVersion(String userId) {
        // Nothing is written when the stored version fails the support check; an empty stored
        // version counts as supported.
        if (!WidgetStore.this.isVersionSupported(userId)) return;
        try {
            String version = DeviceIdProvider.INSTANCE.getAppVersion(context);
            DLUISharedPreference.widgetVersion.set(DLUISharedPreference.widgetVersion.name() + "_" + userId, version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Integer> getWidgets(){
        // A null or empty stored string yields an empty list.
        String rawWidget = DLUISharedPreference.widget.get(userId);
        List result = new ArrayList<>();

        if(TextFormatter.isNotEmpty(rawWidget)){
            byte[] widgetByte = Base64.decode(rawWidget, Base64.DEFAULT);
            try {
                HashMap map = null;
                try {
                    map = ((HashMap)deserialize(widgetByte));
                }catch (IOException e){
                    // A stream that cannot be read is recorded in Crashlytics and an empty list is
                    // returned.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return result;
                }
                //データがIntegerのListだった場合の対応
                if(map.get("WIDGET") != null){
                    result = (List)map.get("WIDGET");
                }else{
                    //データがmapになっていた場合は最後の1つをとりだす
                    for(String key : (Set<String>)map.keySet()) {
                        result = (List)map.get(key);
                    }
                    //データ1つ保存しなおす
                    try {
                        // Rewrites the chosen list under "WIDGET", so later reads take the first
                        // branch.
                        saveWidgets(result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (ClassNotFoundException e) {
                // An unknown class is only recorded, and the method returns whatever result holds
                // at that point.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return result;
    }

    @NonNull
    public String getRawWidgets(Long userId){
        // The key is the id's decimal string, for example 42 reads key "42".
        return prefs.getString(String.valueOf(userId), "");
    }

    @NonNull
    public String getRawWidgetVersion(Long userId){
        return prefs.getString(widgetVersionKey + userId, "");
    }

    @NonNull
    public String getCurrentWidgetVersion(){
        return this.getWidgetVersionFor(this.userId);
    }

    @NonNull
    public String getWidgetVersionFor(String userId) {
        String version = DLUISharedPreference.widgetVersion.get(DLUISharedPreference.widgetVersion.name() + "_" + userId);
        return version != null ? version : "";
    }

    public Boolean hasCurrentWidget(){
        List widgets = getWidgets();
        Integer currentNewWidget = WidgetType.getCurrentNewWidget();
        // Compared with Integer equality against the id WidgetType reports as the current new
        // widget.
        if(widgets.contains(currentNewWidget)){
            return true;
        }else{
            return false;
        }
    }

    public boolean isCurrentVersionSupported() {
        return isVersionSupported(userId);
    }

    public boolean isVersionSupported(String userId) {
        String version = getWidgetVersionFor(userId);
        if (version.isEmpty()) {
            return true;
        }

        // A non-empty stored version is checked against "3.2.0" by isVersionCompatible.
        return TextUtilsHolder.Companion.isVersionCompatible("3.2.0", version);
    }

    public void addWidget(Integer newWidget) throws IOException{
        List widgetList = getWidgets();
        // Inserted at index 0 so the newest widget comes first; duplicates are not checked.
        widgetList.add(0,newWidget);

        //データを保存
        HashMap output = new HashMap();
        output.put("WIDGET",widgetList);
        DLUISharedPreference.widget.set(userId, serialize(output));
    }

    public boolean isTapMissionBallonShown() {
        return isTapMissionBallonShownFor(userId);
    }

    public boolean isTapMissionBallonShownFor(String userId) {
        Boolean shown = DLUISharedPreference.tapMissionBallon.getBoolean(DLUISharedPreference.tapMissionBallon.name() + "_" + userId);
        return shown != null ? shown : false;
    }

    public void removeWidget(int removeWidget){
        List widgetList = getWidgets();
        if(widgetList != null){
            for (int i = 0; widgetList.size() > i; i++) {
                if(((Integer)widgetList.get(i)).equals(removeWidget)){
                    //選択したウィジェットを削除
                    widgetList.remove(i);
                    // Steps back so the element shifted into slot i is tested next. Every match is
                    // removed and saved: [3, 5, 3] without 3 saves [5, 3], then [5].
                    i--;

                    //削除したデータを保存
                    try {
                        saveWidgets(widgetList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void saveWidgets(List widgetList) throws IOException {
        //データを保存
        HashMap output = new HashMap();
        output.put("WIDGET",widgetList);
        // Same format as addWidget: the list under "WIDGET", serialized and Base64-encoded.
        DLUISharedPreference.widget.set(userId, serialize(output));
    }

    public void saveWidgetsFor(List widgetList, String userId) throws IOException {
        //データを保存
        HashMap output = new HashMap();
        output.put("WIDGET",widgetList);
        // Same format, written under the given user id instead of the stored one.
        DLUISharedPreference.widget.set(userId, serialize(output));
    }

    public void setTapMissionBallonShown(Boolean isTapMissionBallonShow) {
        this.setTapMissionBallonShownFor(userId, isTapMissionBallonShow);
    }

    public void setTapMissionBallonShownFor(String userId, Boolean isTapMissionBallonShow) {
        //データを保存
        DLUISharedPreference.tapMissionBallon.setBoolean(DLUISharedPreference.tapMissionBallon.name() + "_" + userId, isTapMissionBallonShow);
    }
}
