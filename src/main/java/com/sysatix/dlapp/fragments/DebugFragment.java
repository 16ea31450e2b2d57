/*
 * Debug screen that lets a tester switch the current card id and member plan, toggle the
 * group-explanation flag, open the registration and plan-change screens, and fire local
 * notifications. onCreateView inflates the layout, binds the views with ButterKnife and then runs
 * setUpViews. setUpViews fills two lists and hands them to two spinner adapters, and the spinners'
 * selection listeners read the same lists back by position. Context, preferences and the host
 * activity are captured in setUpViews, so the click handlers rely on the view having been created
 * first.
 */
package com.sysatix.dlapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.activities.BottomNavigationActivity;
import com.sysatix.dlapp.activities.ChangedPlanStatusActivity;
import com.sysatix.dlapp.activities.RegisterPaidMemberActivity;
import com.sysatix.dlapp.services.LocalNotificationReceiver;
import com.sysatix.dlapp.views.customs.NotoSansTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.model.PlanType;
import app.storage.ActivityNavigator;
import app.storage.AppPrefs;
import app.storage.GroupPreferences;
import app.support.CardMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DebugFragment extends BaseFragment {
    /**
     * Set in setUpViews, along with preferences and bottomActivity; all three are null before the
     * view is created.
     */
    private Context context;
    private AppPrefs preferences;
    /**
     * Host activity, cast in setUpViews. Hosting this fragment in any other activity throws
     * ClassCastException there.
     */
    private BottomNavigationActivity bottomActivity;
    /**
     * Raw list of string maps, each holding a "key" display label and a "value" card id.
     * populateCardIds replaces it, and CardIdAdapter shares the same instance.
     */
    private ArrayList cardIds = new ArrayList();
    /**
     * PlanType constants in spinner order; populateKakinStatuses replaces the list.
     */
    private ArrayList kakinStatuses = new ArrayList();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.toolbarTitle)
    NotoSansTextView toolbarTitle;

    @BindView(R.id.cardId)
    public NotoSansTextView cardIdTextView;

    @BindView(R.id.cardIdContainer)
    public Spinner cardIdContainer;

    @BindView(R.id.kakinStatusContainer)
    public Spinner kakinStatusContainer;

    @BindView(R.id.showed_group_explanation)
    Switch groupExplanationSwitch;

    private AdapterView.OnItemSelectedListener createKakinStatusSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so position 0 is paid, 1
                // is trial and 2 is free.
                PlanType kakinStatus = (PlanType) kakinStatuses.get(position);
                // Stores the enum ordinal, which is the constant's declaration position in
                // PlanType, not its position in this list.
                preferences.setMemberStatus(kakinStatus.ordinal());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    private AdapterView.OnItemSelectedListener createCardIdSelectedListener() {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the map's "value" entry, the bare id, is used; the display label is
                // ignored.
                Map<String,  Object> cardIdMap = (Map<String,  Object>)cardIds.get(position);
                String cardId = cardIdMap.get("value").toString();
                cardIdTextView.setText(cardId);

                // The chosen id becomes the crash reporter's user id and the activity's static
                // card id. It is not written back to preferences here.
                FirebaseCrashlytics.getInstance().setUserId(cardId);
                BottomNavigationActivity.setCardId(cardId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
    }

    /**
     * Dereferences the bound views, so it must run after ButterKnife.bind. preferences must be set
     * before populateCardIds, which reads the stored card id.
     */
    private void setUpViews() {
        context = getContext();
        preferences = AppPrefs.getInstance(context);
        bottomActivity = (BottomNavigationActivity) getActivity();

        toolbarTitle.setText("Debug Mode");
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24);
        toolbar.setNavigationOnClickListener(createViewClickListener());

        populateCardIds();
        populateKakinStatuses();

        String oldId = preferences.getCardId();
        cardIdTextView.setText(oldId);

        // A Spinner reports its initial selection once it is laid out, so opening the screen
        // applies the first entry of each list. When a card id is stored, that first entry is the
        // stored card itself.
        Spinner spinner = cardIdContainer;
        CardIdAdapter cardIdAdapter = new CardIdAdapter(context, R.layout.cardids_spinner, cardIds);
        spinner.setAdapter(cardIdAdapter);
        spinner.setOnItemSelectedListener(createCardIdSelectedListener());

        spinner = kakinStatusContainer;
        KakinStatusAdapter kakinStatusAdapter = new KakinStatusAdapter(context, R.layout.cardids_spinner, kakinStatuses);
        spinner.setAdapter(kakinStatusAdapter);
        spinner.setOnItemSelectedListener(createKakinStatusSelectedListener());

        GroupPreferences groupPreferences = new GroupPreferences(bottomActivity);
        // setChecked unboxes this Boolean, so a null stored value would throw here.
        Boolean showed = groupPreferences.getShowedGroupExplanation();
        groupExplanationSwitch.setChecked(showed);
        // Each toggle writes the new state straight to a fresh GroupPreferences.
        groupExplanationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean changed) {
                GroupPreferences groupPreferences = new GroupPreferences(bottomActivity);
                groupPreferences.setShowedGroupExplanation(changed);
            }
        });
    }

    /**
     * Spinner adapter for card entries. BaseAdapter's drop-down rows fall back to getView, so the
     * open list and the closed spinner show the same label.
     */
    public class CardIdAdapter extends BaseAdapter{

        private Context context;
        private int layoutResId;
        private ArrayList cardIds;

        public CardIdAdapter(Context context, int layoutResId, ArrayList cardList) {
            this.context = context;
            this.layoutResId = layoutResId;
            this.cardIds = cardList;
        }

        @Override
        public int getCount() {
            // Counts the list given to the constructor, while getView reads the fragment's list.
            // Both must be the same instance, as they are when setUpViews builds the adapter.
            return cardIds.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the map; the selection listener fetches the
            // map from the fragment's list instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled row when one is given; otherwise it inflates a new row without a
            // parent.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(layoutResId,  null);
            }

            Map<String, String> cardId = (Map<String, String>) DebugFragment.this.cardIds.get(position);
            // Shows the display label, for example "X (123)" for key "X" and id "123", rather than
            // the raw id.
            String key = cardId.get("key");
            TextView textView = view.findViewById(R.id.key);
            textView.setText(key);
            return view;
        }
    }

    /**
     * Spinner adapter for plan entries that shows each PlanType constant's name.
     */
    public class KakinStatusAdapter extends BaseAdapter{

        private Context context = null;
        private int layoutResId = 0;
        private ArrayList kakinStatuses = new ArrayList<>();

        public KakinStatusAdapter(Context context, int layoutResId, ArrayList kakinStatuses) {
            this.context = context;
            this.layoutResId = layoutResId;
            this.kakinStatuses = kakinStatuses;
        }

        @Override
        public int getCount() {
            // Counts the fragment's plan list, the same list that getView reads rows from.
            return DebugFragment.this.kakinStatuses.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(layoutResId, null);
            }

            PlanType kakinStatus = (PlanType) (DebugFragment.this.kakinStatuses.get(position));
            String key = kakinStatus.name();

            TextView textView = view.findViewById(R.id.key);
            textView.setText(key);

            return view;
        }
    }

    /**
     * Rebuilds the card list from scratch. When a card id is stored it goes first, labelled with
     * that id, so it becomes the default selection. getCardId must not return null, because
     * isEmpty is called on it.
     */
    private void populateCardIds() {
        cardIds = new ArrayList<>();

        if (!preferences.getCardId().isEmpty()) {
            addCardId("Selected Card("+preferences.getCardId() + ")", preferences.getCardId());
        }

        // Fixed entries follow, each labelled with a letter and a description; addCardId appends
        // the id to each label.
        addCardId("A:full data card", "2034774948740130");
        addCardId("B:no data card", "1540027935947778");
        addCardId("C:min data card", "1027074018934383");
        addCardId("D:max data card", "1677947859566159");
        addCardId("E:range over data card", "1051221063269999");
        addCardId("F:one day data card", "1682388989967951");
        addCardId("G:achieve 10 games data card", "1671350588112463");

        addCardId("H:graph 1 data card", "1000000000000001");
        addCardId("I:graph full data card", "1000000000000002");
        addCardId("J:graph 1 page over data card", "1000000000000003");
        addCardId("K:graph 2 page over data card", "1000000000000004");
        addCardId("L:dummy full data card", "1000000000000005");
    }

    private void populateKakinStatuses() {
        // The three plan types, in the order the spinner shows them.
        kakinStatuses = new ArrayList<>();

        kakinStatuses.add(PlanType.paid);
        kakinStatuses.add(PlanType.trial);
        kakinStatuses.add(PlanType.free);
    }

    private void addCardId(String key, String cardId) {
        Map<String, String> map = new HashMap<>();
        // Appends the id to the label, so key "X" with id "123" becomes "X (123)".
        String keyText = key + " (" + cardId + ")";

        map.put("key", keyText);
        map.put("value", cardId);
        // Map equality compares both entries, so an entry is skipped only when its label and id
        // both match an existing one. The stored-card entry's label differs from the fixed labels,
        // so a stored id can appear twice in the list.
        if (cardIds.contains(map)) return;

        cardIds.add(map);
    }

    @OnClick(R.id.resetButton)
    public void onClickRegisterActivity() {
        RegisterPaidMemberActivity.Companion companion = RegisterPaidMemberActivity.Companion;
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        // The request code comes from the companion.
        startActivityForResult(
                companion.createIntent(context, "debug"),
                companion.getModeCodeValue()
        );
    }

    @OnClick(R.id.freeUserButton)
    public void onClickChangedPlanStatusActivity() {
        // Sets the stored status to free before launching the plan-change screen in single-card
        // mode. It launches from the host activity, whose requestCode tags the result.
        preferences.setMemberStatus(PlanType.free.getValue());
        bottomActivity.startActivityForResult(
                ChangedPlanStatusActivity.Companion.createIntent(getContext(), CardMode.SingleCard),
                BottomNavigationActivity.requestCode
        );
    }

    @OnClick(R.id.mulchButton)
    public void onClickChangedPlanKakinStatusActivity() {
        // Works like the free-user button but opens the plan-change screen in multi-card mode.
        preferences.setMemberStatus(PlanType.free.getValue());
        bottomActivity.startActivityForResult(
                ChangedPlanStatusActivity.Companion.createIntent(getContext(), CardMode.MultiCard),
                BottomNavigationActivity.requestCode
        );
    }

    @OnClick(R.id.registPaidButton)
    public void onClickMovePaidActivity() {
        // This local variable shadows the field. The screen is launched from the host activity
        // with "150" as its argument.
        ComponentActivity bottomActivity = getActivity();
        RegisterPaidMemberActivity.Companion companion = RegisterPaidMemberActivity.Companion;
        bottomActivity.startActivityForResult(
                companion.createIntent(context, "150"),
                companion.getModeCodeValue()
        );
    }

    @OnClick(R.id.registPremiumButton)
    public void onClickMoveMuremiumPaidActivity() {
        // Delegates to the bottom-navigation action of a new navigator built on the fragment's
        // context.
        ActivityNavigator navigator = new ActivityNavigator(context);
        navigator.handleBottomNavigationAction();
    }

    @OnClick(R.id.localPushButton)
    public void onClickLocalPushButton() {
        // 基準時刻フラグリセット
        preferences.setTapFavoriteBalloon(0, false);
        // Both index 0 and index 1 are cleared before scheduling, so scheduleLocalPushes sees the
        // reset state.
        preferences.setTapFavoriteBalloon(1, false);

        // ローカルプッシュ呼び出し
        LocalNotificationReceiver localNotificationReceiver = new LocalNotificationReceiver();
        // After scheduling, the first reminder is also shown at once, under the tag
        // FIRST_LOCAL_PUSH.
        localNotificationReceiver.scheduleLocalPushes(context, null);

        String title = getString(R.string.PushRemindTitle_Android);
        String body = getString(R.string.PushRemindText1_Android);
        localNotificationReceiver.showNotification(title, body, "FIRST_LOCAL_PUSH");
    }

    /**
     * @return A new instance of fragment DebugFragment.
     */
    public static DebugFragment newInstance() {
        // Created with no arguments bundle; all of the screen's state is set up in onCreateView.
        DebugFragment fragment = new DebugFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_debug, container, false);
        // Binding must come before setUpViews, which dereferences the bound views. The returned
        // Unbinder is not kept.
        ButterKnife.bind(this, view);
        setUpViews();
        return view;
    }
}
