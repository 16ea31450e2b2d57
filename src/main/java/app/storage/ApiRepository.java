/*
 * Gives screens and widgets one place to fetch and update server data for the current user. Public
 * methods build an AppPreferences request, usually through newRequestForUser, which stamps the
 * stored mail address and card id from settings. They add the call's own parameters and pass the
 * request to RequestExecutor with an ActionId2, or to ReportRequest with a GraphActionId, then
 * cast the returned Object to the expected type. Many methods catch DLException, show an error
 * dialog with its support code and return a fallback such as an empty list, a blank object, false,
 * -1 or null; the others let it reach the caller. getGroupDetail, getMainGroupLatestActivity and
 * loadGroupSummary chain several requests and merge the answers.
 */
package app.storage;

import android.content.Context;

import com.sysatix.tsubame.common.AppPreferences;
import com.sysatix.tsubame.common.DLException;
import com.sysatix.tsubame.common.ReportRequest;
import com.sysatix.tsubame.common.RequestExecutor;
import com.sysatix.tsubame.data.SpecialParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.model.ActionId2;
import app.model.CountType;
import app.model.GraphActionId;
import app.model.GraphCategory;
import app.model.GraphDataType;
import app.model.ImageKind;
import app.model.UnitLimit;
import app.model.VenueType;

import app.parcel.Memo;

import app.sort.GroupRankingPeriod;
import app.sort.JoinAccess;
import app.sort.MemberRole;
import app.sort.Presence;
import app.sort.StatsMode;

import app.model2.Article;
import app.model2.GameRecord2;
import app.model2.GraphData;
import app.model2.Hint;
import app.model2.Measurements;
import app.model2.PlayerSummary;
import app.model2.ProfileImageDetail;
import app.model2.Ranking;
import app.model2.ScoreSummary;
import app.model2.Selection;
import app.model2.Summary;
import app.model2.Wrapper;

import app.model3.EmptyGroupBasic;
import app.model3.GroupAverage;
import app.model3.GroupImageDetail;
import app.model3.GroupInfo;
import app.model3.ShopInfo;

import app.ui.AnalyticsTracker;
import app.ui.DialogHelper;
import app.ui.TextFormatter;

import app.util.DataPair;

public class ApiRepository {
	/**
	 * Callback handed to loadGroupSummary, which calls onResult with the repository's context and
	 * the combined result. The run method does nothing here; subclasses may override it.
	 */
	public static abstract class DataCallback implements Runnable{
		private boolean cancelled = false;
		/**
		 * Receives the context and the loaded data; the data's runtime type depends on the calling
		 * method, so implementations must cast it.
		 */
		public abstract void onResult(Context context,Object data);
		@Override
		public void run() {
			//復帰処理に何かあれば記述
		}
	};
	/**
	 * Local broadcast manager bound to the context passed at construction.
	 */
	private LocalBroadcastManager session;
	/**
	 * Source of the stored card id, mail address and account id. They are read again each time a
	 * request is built, so a change in these preferences affects the next request.
	 */
	private AppPrefs settings;
	/**
	 * Context handed to every RequestExecutor, ReportRequest and DialogHelper this class creates.
	 */
	private Context context;

	/**
	 * Lets a caller supply its own preferences object. Most methods read identity values from it,
	 * but getAccountData reads from AppPrefs.getInstance instead.
	 */
	public ApiRepository(Context context, AppPrefs settings) {
		this.session = LocalBroadcastManager.getInstance(context);
		this.settings = settings;
		this.context = context;
	}

	/**
	 * Falls back to the shared AppPrefs instance for the context.
	 */
	public ApiRepository(Context context) {
		this(context, AppPrefs.getInstance(context));
	}

	/**
	 * Starts a blank request and copies the mail address into it only when the text is non-empty;
	 * otherwise the request carries no mail address.
	 */
	private AppPreferences newRequest(String mailAddress){
		AppPreferences request = new AppPreferences();
		if(TextFormatter.isNotEmpty(mailAddress)) request.setMailAddress(mailAddress);
		return request;
	}

	/**
	 * Builds the base request for calls made on behalf of a card. When settings hold a mail
	 * address, the request starts from newRequest with that address and the blank one made first
	 * is discarded. In both branches a non-empty cardId is parsed with Long.parseLong, so an id
	 * such as "12a" throws NumberFormatException, while an empty id leaves the card id unset.
	 */
	private AppPreferences newRequestForUser(String cardId){
		AppPreferences request = new AppPreferences();

		if(!settings.getMailAddress().isEmpty()) {
			request = newRequest(settings.getMailAddress());
			if (TextFormatter.isNotEmpty(cardId)) request.setCardId(Long.parseLong(cardId));
		}else{
			if (TextFormatter.isNotEmpty(cardId)) request.setCardId(Long.parseLong(cardId));
		}

		return request;
	}
// -------------------------------------------------------------------------------
	// ********************************  メイン画面  *******************************
	// -------------------------------------------------------------------------------
	/**
	 * サブグループ一覧 取得
	 */
	private List getSubGroupBasicList(){
		// On DLException the dialog is shown and the empty list created below is returned, so
		// loadGroupSummary still receives a list.
		AppPreferences request = newRequestForUser(settings.getCardId());
		List subGroupList = new ArrayList();

		try{
			subGroupList = (List) (new RequestExecutor(context)).execute(ActionId2.getSubGroupBasic,request);
		} catch (DLException de){
			new DialogHelper(context).showErrorDialog(true,de.getSupportCode());
		}
		return subGroupList;
	}
	/**
	 * オープン情報設定（自分）の取得
	 */
	public List getOpenInfoSettingCardList(){
		// Failures here are not caught, so a DLException reaches the caller.
		AppPreferences request = newRequestForUser(settings.getCardId());
		return  (List) (new RequestExecutor(context)).execute(ActionId2.getOpenInfoSettingCard,request);
	}
	/**
	 * オープン情報設定（グループ）の取得
	 */
	public List getOpenInfoSettingGroupList(){
		AppPreferences request = newRequestForUser(settings.getCardId());
		// The open-info type is fixed to Presence.imadoko for this group setting query.
		request.setOpenInfoType(Presence.imadoko);

		return  (List) (new RequestExecutor(context)).execute(ActionId2.getOpenInfoSettingGroup,request);
	}

	/**
	 * Requests profile images for a single card: one map entry from cardId to the image kind,
	 * wrapped in a one-element list, with the same card id also set directly. The request skips
	 * newRequestForUser, so no stored mail address is added.
	 */
	public List<ProfileImageDetail> getProfileImageList(Long cardId,ImageKind type){
		AppPreferences request = new AppPreferences();
		Map<Long,ImageKind> infoMap = new HashMap<Long, ImageKind>();
		infoMap.put(cardId, type);
		List<Map<Long,ImageKind>> list = new ArrayList<Map<Long,ImageKind>>();
		list.add(infoMap);
		request.setCardId(cardId);
		request.setProfileImageInfos(list);

		// Returned unchanged when the call fails, giving an empty list instead of null.
		List profileImageList = new ArrayList();

		try{
			profileImageList = (List) (new RequestExecutor(context)).execute(ActionId2.getProfileImage,request);
		}catch (DLException e) {
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return profileImageList;
	}

	// -------------------------------------------------------------------------------
	// **************************** ゲームグラフ画面  ******************************
	// -------------------------------------------------------------------------------
	public Measurements getGameGraphData(GraphCategory category,GraphDataType dataType,int limit,Date fromDate){
		// Fetches graph points for the stored card, counting backwards from fromDate.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGraphCategory(category);
		request.setGraphDataType(dataType);
		request.setDate(fromDate);

		// The caller's limit is applied only for the game, daily and monthly types; any other type
		// sends the request without a limit.
		if(dataType == GraphDataType.game){
			request.setLimit(limit);
		}else if(dataType == GraphDataType.daily){
			request.setLimit(limit);
		}else if(dataType == GraphDataType.monthly){
			request.setLimit(limit);
		}

		request.setDirection(CountType.backward);

		// Kept when the request fails, so the method returns an object rather than null.
		Measurements measurements = new Measurements();
		try {
			measurements = (Measurements) (new RequestExecutor(context)).execute(ActionId2.getGraphData,request);
		} catch (DLException e) {
			e.printStackTrace();
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		// Gives the result a non-null rounds list; for example, after a failed call the fresh
		// Measurements gets an empty rounds list here.
		if(measurements.getRounds() == null){
			measurements.setRounds(new ArrayList());
		}
		return measurements;
	}
	// -------------------------------------------------------------------------------
	// **************************** ゲームグラフ表示  ******************************
	// -------------------------------------------------------------------------------
	public Wrapper getGraphReport(GraphCategory kind,GraphDataType type){

		// Same request shape as getGraphReportFrom, but anchored at the current time.
		AppPreferences request = newRequestForUser(settings.getCardId());

		request.setGraphCategory(kind);
		request.setGraphDataType(type);
		request.setDate(Calendar.getInstance().getTime());

		// Fixed page sizes per type: 30 for game, 16 for daily, 13 for monthly. Other types leave
		// the limit unset.
		if(type == GraphDataType.game){
			request.setLimit(30);
		}else if(type == GraphDataType.daily){
			request.setLimit(16);
		}else if(type == GraphDataType.monthly){
			request.setLimit(13);
		}

		request.setDirection(CountType.backward);

		// Stays null when the request fails, and that null is returned.
		Wrapper wrapper = null;
		try {

			// Goes through ReportRequest with a GraphActionId, so the answer arrives inside a
			// Wrapper.
			wrapper = (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getGraphData,request);
		} catch (DLException e) {
			e.printStackTrace();
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		// When the wrapped value is a Measurements with no rounds, the whole value is replaced by
		// a new Measurements with an empty rounds list. Any other fields of the received
		// Measurements are dropped. Values of other types pass through unchanged.
		if (wrapper != null && (wrapper.getValue() instanceof Measurements) &&
			(((Measurements)wrapper.getValue()).getRounds() == null)) {
			Measurements emptyMeasurements = new Measurements();
			emptyMeasurements.setRounds(new ArrayList());
			wrapper.setValue(emptyMeasurements);
		}

		return wrapper;

	}
	/**
	 * Variant of getGraphReport that counts backwards from the given date instead of now; the
	 * limits and the empty-rounds handling are identical.
	 */
	public Wrapper getGraphReportFrom(GraphCategory kind,GraphDataType type,Date date){

		AppPreferences request = newRequestForUser(settings.getCardId());

		request.setGraphCategory(kind);
		request.setGraphDataType(type);
		request.setDate(date);

		if(type == GraphDataType.game){
			request.setLimit(30);
		}else if(type == GraphDataType.daily){
			request.setLimit(16);
		}else if(type == GraphDataType.monthly){
			request.setLimit(13);
		}

		request.setDirection(CountType.backward);

		Wrapper wrapper = null;
		try {

			wrapper = (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getGraphData,request);
		} catch (DLException e) {
			e.printStackTrace();
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());

		}
		if (wrapper != null && (wrapper.getValue() instanceof Measurements) &&
			(((Measurements)wrapper.getValue()).getRounds() == null)) {
			Measurements emptyMeasurements = new Measurements();
			emptyMeasurements.setRounds(new ArrayList());
			wrapper.setValue(emptyMeasurements);
		}

		return wrapper;

	}
	// -------------------------------------------------------------------------------
	// **************************** グループ画面  **********************************
	// -------------------------------------------------------------------------------
	/**
	 * グループ平均スコア取得
	 */
	public GroupAverage getGroupDartsAverage(int gid){
		// Returns a blank GroupAverage rather than null when the request fails, so callers that
		// attach the result get an empty average.
		AppPreferences request = newRequestForUser(settings.getCardId());

		request.setGroupId(gid);

		GroupAverage average = new GroupAverage();

		try {
			average = (GroupAverage) (new RequestExecutor(context)).execute(ActionId2.getGroupDartsAverage,request);
		} catch (DLException e) {
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}

		return average;

	}
	/**
	 * グループ基本情報
	 */
	public GroupInfo getGroupDetail(int gid){
		// Issues four requests in order: the group's basic data, then its average, the user's role
		// and the leader card, each merged into the GroupInfo. A DLException from the basic-data
		// or role request propagates; the average and leader-card requests show a dialog and fall
		// back to blank objects.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(gid);

		GroupInfo groupInfo =  (GroupInfo) (new RequestExecutor(context)).execute(ActionId2.getGroupBasic,request);

		//グループ平均スコア
		GroupAverage groupAverage = getGroupDartsAverage(gid);
		groupInfo.setAverage(groupAverage);

		//権限配信
		MemberRole memberAuth = getGroupAuth(gid);
		groupInfo.setRole(memberAuth);

		//リーダー表彰状（カスタムカード情報）
		GameRecord2 record = getGroupLeaderCard(gid);
		// Leader-card items replace the group's items only when there is at least one. An empty
		// or missing list keeps whatever getGroupBasic returned.
		if(record != null) {
			if (record.getItems() != null && !record.getItems().isEmpty()) {
				groupInfo.setItems(record.getItems());
			}
		}
		return groupInfo;
	}
	/**
	 * グループ画面 基本情報
	 */
	public void loadGroupSummary(DataCallback cb){
		// Loads the main group, then the sub-group list, each showing its own dialog on failure.
		// Both are passed to the callback as a DataPair in that order.
		GroupInfo mainGroupBasic = getMainGroupBasic();
		List subGroupBasicList = getSubGroupBasicList();

		cb.onResult(context, DataPair.of(mainGroupBasic,subGroupBasicList));

	}
	/**
	 * グループ日別メンバー一覧
	 */
	public Wrapper getGroupMemberDetail(int groupId) {
		// Uses the stored card id; getGroupMemberDetailFor takes an explicit one.
		return getGroupMemberDetailFor(groupId,settings.getCardId());
	}
	public Wrapper getGroupMemberDetailFor(int groupId,String cardId) {
		// The card id argument replaces the stored one, while the mail address still comes from
		// settings.
		AppPreferences request = newRequestForUser(cardId);
		request.setGroupId(groupId);

		return (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getGroupMemberDetail,request);
	}

	/**
	 * 獲得したグループの変遷を取得
	 */
	public List getGroupHistoryList(int groupId){
		// Empty list on failure, after the error dialog.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);

		List groupList = new ArrayList();

		try{
			groupList = (List) (new RequestExecutor(context)).execute(ActionId2.getGroupHistory,request);
		}catch (DLException e){
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return groupList;
	}

	/**
	 * 獲得した月数を取得
	 */
	public int getGroupMonths(int groupId){
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);

		// -1 is returned when the request fails.
		int months = -1;
		try{
			// The Object result is unboxed through the int cast, so the response has to be an
			// Integer.
			months = (int) (new RequestExecutor(context)).execute(ActionId2.getGroupMonths,request);
		}catch (DLException e){
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return months;
	}
	// -------------------------------------------------------------------------------
	// ************************  グループホーム店設定可能店舗  ****************************
	// -------------------------------------------------------------------------------
	/**
	 * グループホーム店設定
	 */
	public DataPair getGroupHomeShopInfo(int groupId){
		// One request object is reused for both calls below.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);

		// Fallbacks returned when a call fails: an empty shop list and a blank ShopInfo.
		List groupHomeShopSettableShopList = new ArrayList();
		ShopInfo groupHomeShop = new ShopInfo();
		try{
			// The shop list is fetched first; if it fails, the home-shop call is skipped and both
			// fallbacks are returned. A null home shop is replaced with a blank ShopInfo, so the
			// pair's second element is non-null.
			groupHomeShopSettableShopList = (List) (new RequestExecutor(context)).execute(ActionId2.getGroupHomeShopSettableShop, request);
			groupHomeShop = (ShopInfo) (new RequestExecutor(context)).execute(ActionId2.getGroupHomeShop, request);
			if(groupHomeShop == null) groupHomeShop = new ShopInfo();
		}catch(DLException e){
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return DataPair.of(groupHomeShopSettableShopList, groupHomeShop);
	}
	/**
	 * グループリーダーカード情報を取得
	 */
	public GameRecord2 getGroupLeaderCard(int groupId){
		// Blank GameRecord2 on failure; callers still check for null and for empty items before
		// using it.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);

		GameRecord2 groupList = new GameRecord2();
		try{
			groupList = (GameRecord2) (new RequestExecutor(context)).execute(ActionId2.getGroupLeaderCardData,request);
		}catch (DLException e){
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return groupList;
	}
	/**
	 * グループメンバーのアニバーサリー一覧を取得
	 */
	public List getGroupMemberAnniversaryList(int groupId){
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);

		List groupList = new ArrayList();
		try{
			groupList = (List) (new RequestExecutor(context)).execute(ActionId2.getGroupMemberAnniversary,request);
		}catch (DLException e){
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return groupList;
	}
	/**
	 * ユーザー権限配信
	 */
	public MemberRole getGroupAuth(int groupId){
		// Not wrapped in a try, so a DLException reaches callers such as getGroupDetail.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);

		return (MemberRole) (new RequestExecutor(context)).execute(ActionId2.getGroupAuth,request);
	}
	/**
	 * 設定可能なリーダーカード
	 */
	public List<GameRecord2> getGroupLeaderSettableCardList(int groupId){
		// Empty list on failure.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);

		List groupList = new ArrayList();
		try{
			groupList = (List) (new RequestExecutor(context)).execute(ActionId2.getGroupLeaderSettableCardData,request);
		}catch (DLException e){
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return groupList;
	}
	// -------------------------------------------------------------------------------
	// **************************** グループメンバー画面  **************************
	// -------------------------------------------------------------------------------
	/**
	 * アカウントに紐づくメンバー一覧
	 */
	public List getGroupMemberControlList(int groupId){
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);

		return (List) (new RequestExecutor(context)).execute(ActionId2.getGroupMemberControll,request);
	}
	// -------------------------------------------------------------------------------
	// ****************************** グループメンバー画面  ************************
	// -------------------------------------------------------------------------------
	/**
	 * グループ内メンバーリスト
	 */
	public List getGroupMemberDataList(int groupId,StatsMode statsMode){
		// The stats mode is sent as the member sort type.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);
		request.setGroupMemberSortType(statsMode);

		return (List) (new RequestExecutor(context)).execute(ActionId2.getGroupMemberData,request);
	}
	/**
	 * Report form of getGroupMemberDataList with the same group and sort parameters. It goes
	 * through ReportRequest, and failures are not caught.
	 */
	public Wrapper getGroupMemberReport(int groupId, StatsMode statsMode){
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);
		request.setGroupMemberSortType(statsMode);

		return (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getGroupMemberData,request);
	}
	// -------------------------------------------------------------------------------
	// ****************************** グループ  ************************
	// -------------------------------------------------------------------------------
	/**
	 * グループ招待一覧
	 */
	public List getGroupMyInviteList(){
		AppPreferences request = newRequestForUser(settings.getCardId());

		return (List) (new RequestExecutor(context)).execute(ActionId2.getGroupMyInvite,request);
	}
	// -------------------------------------------------------------------------------
	// **************************** グループランキング画面  ************************
	// -------------------------------------------------------------------------------
	/**
	 * グループランキング
	 */
	public Map getGroupRankingScoreMap(int groupId, GroupRankingPeriod period){
		// An empty HashMap is returned when the call fails.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);
		request.setGroupRankingPeriod(period);

		Map map = new HashMap();
		try{
			map = (Map<Object, Object>) (new RequestExecutor(context)).execute(ActionId2.getGroupRankingScore,request);
		}catch (DLException e){
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return map;
	}
	/**
	 * Returns null when the report request fails, after the dialog.
	 */
	public Wrapper getGroupRankingScoreReport(int groupId, GroupRankingPeriod period){
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);
		request.setGroupRankingPeriod(period);

		try{
			return (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getGroupRankingScore,request);
		}catch (DLException e){
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return null;
	}
	// -------------------------------------------------------------------------------
	// ************************** メイングループ ウィジェット用  ************************
	// -------------------------------------------------------------------------------
	/**
	 * メイングループ情報取得
	 */
	public GroupInfo getWidgetGroupBasic() {
		// This and the two widget calls below send only the stored identity and let a DLException
		// propagate.
		AppPreferences request = newRequestForUser(settings.getCardId());

		return (GroupInfo) new RequestExecutor(context).execute(ActionId2.getWidgetGroupBasic, request);
	}

	/**
	 * メイングループの変遷取得
	 */
	public List getWidgetGroupHistoryList() {
		AppPreferences request = newRequestForUser(settings.getCardId());

		return (List) new RequestExecutor(context).execute(ActionId2.getWidgetGroupHistory, request);
	}

	/**
	 * メイングループのプレイヤー内訳取得
	 */
	public List getWidgetGroupPlayingMemberList() {
		AppPreferences request = newRequestForUser(settings.getCardId());

		return (List) new RequestExecutor(context).execute(ActionId2.getWidgetGroupPlayingMember, request);
	}
	// -------------------------------------------------------------------------------
	// ****************************** SET!   ************************
	// -------------------------------------------------------------------------------
	public Wrapper getStats100Report(){
		// A blank Wrapper, not null, is returned on failure.
		AppPreferences request = newRequestForUser(settings.getCardId());
		Wrapper wrapper = new Wrapper();

		try {
			wrapper = (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getStats100Report,request);
		} catch (DLException e) {
			e.printStackTrace();
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return  wrapper;
	}

	// -------------------------------------------------------------------------------
	// ****************************** カードID一覧  ************************
	// -------------------------------------------------------------------------------
	/**
	 * 全CardID取得
	 */
	public List getAllCardIds(){
		// Sent as a blank request with no mail address or card id.
		AppPreferences request = new AppPreferences();

		return (List) new RequestExecutor(context).execute(ActionId2.getAllCardId,request);
	}
	// -------------------------------------------------------------------------------
	// ************************* グループ招待対象プレイヤー一覧  *****************************
	// -------------------------------------------------------------------------------
	public List getInvitablePlayerList(int gid){
		// Stored identity plus the group id; exceptions propagate.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(gid);

		return (List) new RequestExecutor(context).execute(ActionId2.getInvitablePlayer,request);
	}
	// -------------------------------------------------------------------------------
	// **************************** マイプロフィール画面  **************************
	// -------------------------------------------------------------------------------
	/**
	 * 店舗情報の取得
	 */
	public PlayerSummary getShopInfoByShopId(String encryptedShopId) {
		// Failures return null silently, without the error dialog that most methods show.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setEncryptShopId(encryptedShopId);

		try{
			return (PlayerSummary)new RequestExecutor(context).execute(ActionId2.getShopInfoByShopId,request);
		}catch(DLException e){
			return null;
		}
	}
	/**
	 * グループ画面の変更の有無取得
	 */
	public Boolean isGroupNewInfo() {
		// false on failure, after the dialog.
		AppPreferences request = newRequestForUser(settings.getCardId());
		Boolean flag = false;

		try{
			flag = (Boolean) new RequestExecutor(context).execute(ActionId2.isGroupNewInfo, request);
		}catch(DLException e){
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return flag;
	}
	// -------------------------------------------------------------------------------
	// ****************************** App共通API(取得)  ************************
	// -------------------------------------------------------------------------------
	/**
	 * 地図情報取得
	 */
	public List getShopInfoByLatLng(Double northEastLat, Double northEastLon,Double southWestLat, Double southWestLon, boolean dl3Zone, UnitLimit machine, VenueType kind,float cameraZoom) {
		// Sends the visible map's bounding box as northeast and southwest corners, together with
		// the filter values.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setNortheastLatitude(northEastLat);
		request.setNortheastLongitude(northEastLon);
		request.setSouthwestLatitude(southWestLat);
		request.setSouthwestLongitude(southWestLon);
		request.setDL3(dl3Zone);
		request.setMachine(machine);
		request.setShopGenre(kind);
		// The limit flag is true only below zoom 13: a zoom of 12.5 sets it, while 13 or 15 leaves
		// it false.
		request.setLimitFlag(cameraZoom < 13);

		return (List)(new RequestExecutor(context)).execute(ActionId2.getShopInfoByLatLng,request);
	}
	/**
	 * 招待一覧への未読の有無取得
	 */
	public Boolean isGroupNewMyInvite() {
		AppPreferences request = newRequestForUser(settings.getCardId());
		// A null response is reported as false; a DLException is not caught here.
		Boolean flag =  (Boolean) new RequestExecutor(context).execute(ActionId2.isGroupNewMyInvite, request);

		return flag == null? false : flag;
	}
	// -------------------------------------------------------------------------------
	// **************************** DartsImage API(取得)  **************************
	// -------------------------------------------------------------------------------
	/**
	 * マイ・ダーツ ムービーImage切出取得
	 */
	public Hint getMyDartsImage(Long cardId, Date date, ImageKind type) {
		// Built without the stored identity; the card id comes from the argument.
		AppPreferences request = new AppPreferences();
		request.setCardId(cardId);
		request.setDate(date);
		request.setImageType(type);
		// Fallback returned on failure: a Hint for the same card and kind with an empty string.
		Hint errorMovieImage = new Hint(cardId,type,"");

		try{
			return (Hint) new RequestExecutor(context).execute(ActionId2.getMyDartsImage, request);
		}catch(DLException e){
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return errorMovieImage;
	}
	// -------------------------------------------------------------------------------
	// ****************************** 新着一覧  *******************************************
	// -------------------------------------------------------------------------------
	public boolean hasWidgetNews(String cardId) {
		AppPreferences request = newRequestForUser(cardId);
		// The selection's multiple flag becomes the answer, with a null flag treated as false.
		Selection newsList = (Selection) new RequestExecutor(context).execute(ActionId2.getWidgetNews, request);
		if(newsList.getMultiple() == null) {
			return false;
		}
		return newsList.getMultiple().booleanValue();
	}
	// -------------------------------------------------------------------------------
	// ****************************** マイダーツ  *******************************************
	// -------------------------------------------------------------------------------
	public Article getNewMyDartsData() {
		AppPreferences request = newRequestForUser(settings.getCardId());

		return (Article) new RequestExecutor(context).execute(ActionId2.getNewMyDartsData, request);
	}
	// -------------------------------------------------------------------------------
	// ****************************** メイングループ  *******************************************
	// -------------------------------------------------------------------------------
	public EmptyGroupBasic getMainGroupLatestActivity() {
		AppPreferences request = newRequestForUser(settings.getCardId());
		// Enriches the latest main-group activity the same way getGroupDetail does: average, role
		// and leader card are fetched for its group id and set on the nested GroupInfo. When no
		// activity comes back, or the group id is null, the object is returned as received.
		EmptyGroupBasic groupbasic = (EmptyGroupBasic) new RequestExecutor(context).execute(ActionId2.getMainGroupLatestActivity, request);
		if(groupbasic != null) {
			// グループIDの取得
			Integer groupId = groupbasic.getGroupInfo().getGroupId();
			if (groupId != null) {
				//グループ平均スコア
				GroupAverage groupAverage = getGroupDartsAverage(groupId);
				groupbasic.getGroupInfo().setAverage(groupAverage);

				//権限情報
				MemberRole memberAuth = getGroupAuth(groupId);
				groupbasic.getGroupInfo().setRole(memberAuth);

				//リーダー表彰状（カスタムカード情報）
				GameRecord2 record = getGroupLeaderCard(groupId);
				if (record != null) {
					if (record.getItems() != null && !record.getItems().isEmpty()) {
						groupbasic.getGroupInfo().setItems(record.getItems());
					}
				}
			}
		}
		return groupbasic;
	}
	// -------------------------------------------------------------------------------
	// ****************************** 新着一覧  *******************************************
	// -------------------------------------------------------------------------------
	public Boolean getSettingIsNewData(Date date) {
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setDate(date);

		return (Boolean) new RequestExecutor(context).execute(ActionId2.getSettingIsNewData, request);
	}
	// -------------------------------------------------------------------------------
	// ****************************** グループ  *******************************************
	// -------------------------------------------------------------------------------
	public GroupInfo getMainGroupBasic() {
		AppPreferences request = newRequestForUser(settings.getCardId());
		// Blank GroupInfo on failure; loadGroupSummary passes it on as the first element of its
		// pair.
		GroupInfo group = new GroupInfo();

		try{
			group = (GroupInfo) new RequestExecutor(context).execute(ActionId2.getMainGroupBasic, request);
		}catch(DLException e){
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return group;
	}
	// -------------------------------------------------------------------------------
	// ****************************** ZeroOne  ************************
	// -------------------------------------------------------------------------------
	/**
	 * ZeroOne取得
	 */
	public Wrapper getZeroOneReport(){
		AppPreferences request = newRequestForUser(settings.getCardId());
		// Blank Wrapper on failure.
		Wrapper wrapper = new Wrapper();

		try {
			wrapper =  (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getZeroOneReport,request);
		} catch (DLException e) {
			e.printStackTrace();
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return  wrapper;
	}
	// -------------------------------------------------------------------------------
	// ****************************** Clap  *******************************************
	// -------------------------------------------------------------------------------
	/**
	 * ClapCountUp
	 */
	public void updateMemberAnniversaryClap(String cardId,int anniversaryId, int niceCount){
		// The card id argument, not the stored one, identifies the sender of the claps. The
		// response is ignored.
		AppPreferences request = newRequestForUser(cardId);
		request.setAnniversaryId(anniversaryId);
		request.setNiceCount(niceCount);

		try {
			(new RequestExecutor(context)).execute(ActionId2.updateMemberAnniversaryClap,request);
		} catch (DLException e) {
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
	}
	// -------------------------------------------------------------------------------
	// ****************************** 対コン対戦情報画面 ************************
	// -------------------------------------------------------------------------------
	public ScoreSummary getAccountData(){
		// Reads the card id from AppPrefs.getInstance rather than the settings field, so a
		// repository built with other preferences still queries the shared instance's card.
		AppPreferences request = newRequestForUser(AppPrefs.getInstance(context).getCardId());

		ScoreSummary summary = (ScoreSummary) (new RequestExecutor(context)).execute(ActionId2.getAccountData,request);
		// A null response becomes a blank ScoreSummary; a DLException is not caught.
		if(summary == null) {
			summary = new ScoreSummary();
		}
		return summary;
	}
	// -------------------------------------------------------------------------------
	// ****************************** 新着一覧  *******************************************
	// -------------------------------------------------------------------------------
	public Selection getNews(String cardId) {
		AppPreferences request = newRequestForUser(cardId);

		return (Selection) (new RequestExecutor(context)).execute(ActionId2.getNews,request);
	}
	public String getTwentiethAnniversaryParameter(){
		// Scans the special parameters in list order and returns the first value equal to
		// 20TH_ANNIVERSARY_A or 20TH_ANNIVERSARY_B. It returns null when neither appears or the
		// request fails.
		AppPreferences request = newRequestForUser(settings.getCardId());
		List<SpecialParameter> specialParameters = new ArrayList<SpecialParameter>();
		try {
			specialParameters = (List<SpecialParameter>)(new RequestExecutor(context)).execute(ActionId2.getSpecialParameter,request);
			for(SpecialParameter specialParameter : specialParameters) {
				if("20TH_ANNIVERSARY_A".equals(specialParameter.getValue()) || "20TH_ANNIVERSARY_B".equals(specialParameter.getValue())) {
					return specialParameter.getValue();
				}
			}
		} catch (DLException e) {
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return null;
	}
	public Boolean hasOpenHomeAppParameter(){
		// True as soon as a special parameter equals OPEN_HOME_APP, false otherwise or on failure.
		// Each special-parameter check in this class issues its own request.
		AppPreferences request = newRequestForUser(settings.getCardId());
		List<SpecialParameter> specialParameters = new ArrayList<SpecialParameter>();
		try {
			specialParameters = (List<SpecialParameter>)(new RequestExecutor(context)).execute(ActionId2.getSpecialParameter,request);
			for(SpecialParameter specialParameter : specialParameters) {
				if ("OPEN_HOME_APP".equals(specialParameter.getValue())) {
					return true;
				}
			}
		} catch (DLException e) {
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return false;
	}
	// -------------------------------------------------------------------------------
	// ****************************** アニバーサリー  *******************************************
	// -------------------------------------------------------------------------------
	public Ranking getAnniversary() {
		AppPreferences request = newRequestForUser(settings.getCardId());

		return (Ranking) (new RequestExecutor(context)).execute(ActionId2.getAnniversary,request);
	}
	// -------------------------------------------------------------------------------
	// ****************************** ゲームグラフ画面  *******************************************
	// -------------------------------------------------------------------------------
	public GraphData getPlayTimeAndCountGraphData(GraphDataType type,Date date){
		// Uses the same type-based limits as getGraphReport (30, 16, 13) but sends no graph
		// category, and returns null on failure.
		AppPreferences request = newRequestForUser(settings.getCardId());

		request.setGraphDataType(type);
		request.setDate(date);

		if(type == GraphDataType.game){
			request.setLimit(30);
		}else if(type == GraphDataType.daily){
			request.setLimit(16);
		}else if(type == GraphDataType.monthly){
			request.setLimit(13);
		}

		request.setDirection(CountType.backward);

		try {
			return  (GraphData) (new RequestExecutor(context)).execute(ActionId2.getPlayTimeAndCountGraphData,request);
		} catch (DLException e) {
			e.printStackTrace();
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return  null;
	}
	// -------------------------------------------------------------------------------
	// ****************************** ダーツアワード画面 ************************
	// -------------------------------------------------------------------------------
	/**
	 * ダーツアワード読み込み
	 */
	public Wrapper getAwardReport(Date date){
		// Award report for one date; the total flag is false here and true in
		// getAwardReportLatest, which sends no date.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setDate(date);
		request.setTotal(false);

		return (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getAward,request);
	}
	// -------------------------------------------------------------------------------
	// ********************************  グループプレイメンバー  ********************
	// -------------------------------------------------------------------------------
	public Wrapper getGroupPlayingMemberReport(int groupId){
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);
		// Blank Wrapper on failure.
		Wrapper wrapper = new Wrapper();

		try {
			wrapper = (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getGroupPlayingMember,request);
		} catch (DLException e) {
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}

		return  wrapper;
	}
	// -------------------------------------------------------------------------------
	// ****************************** ダーツ実力 画面 ************************
	// -------------------------------------------------------------------------------
	/**
	 * ダーツ実力読み込み
	 */
	public Wrapper getAwardReportLatest(){
		// Asks for the total award figures with no date and returns null on failure.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setTotal(true);

		try {
			return (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getAward,request);
		} catch (DLException e) {
			e.printStackTrace();
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return null;
	}
	// -------------------------------------------------------------------------------
	// ****************************** ウェブ練習報告  *******************************************
	// -------------------------------------------------------------------------------
	public List getPracticeReportList() {
		// Empty list on failure, after printing the stack trace and showing the dialog.
		AppPreferences request = newRequestForUser(settings.getCardId());
		List practiceReportList = new ArrayList();
		try{
			practiceReportList = (List) (new RequestExecutor(context)).execute(ActionId2.getPracticeReport,request);
		} catch (DLException e) {
			e.printStackTrace();
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return practiceReportList;
	}
	// -------------------------------------------------------------------------------
	// ****************************** カレンダー画面  *******************************************
	// -------------------------------------------------------------------------------
	public Wrapper getCalendarMonthReport(Date date) {
		// Sends only the stored identity and the date; failures propagate.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setDate(date);

		return  (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getCalenderMonth,request);
	}
	// -------------------------------------------------------------------------------
	// ****************************** QRコードログイン遷移  ************************
	// -------------------------------------------------------------------------------
	/**
	 * QRコードログイン
	 */
	public Boolean isCloseQrLogin() {
		// True when a special parameter equals CLOSE_QR_LOGIN, false when none does or the request
		// fails.
		AppPreferences request = newRequestForUser(settings.getCardId());
		List<SpecialParameter> specialParameters = new ArrayList<SpecialParameter>();
		try {
			specialParameters = (List<SpecialParameter>)(new RequestExecutor(context)).execute(ActionId2.getSpecialParameter,request);
			for(SpecialParameter specialParameter : specialParameters) {
				if ("CLOSE_QR_LOGIN".equals(specialParameter.getValue())) {
					return true;
				}
			}
		} catch (DLException e) {
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return false;
	}
	// -------------------------------------------------------------------------------
	// ********************************  バナー  ******************************
	// -------------------------------------------------------------------------------
	public List getComBannerList(String cardId) {
		// Uses the given card id with the stored mail address; failures propagate.
		AppPreferences request = newRequestForUser(cardId);

		return  (List) (new RequestExecutor(context)).execute(ActionId2.getComBanner,request);
	}
	// -------------------------------------------------------------------------------
	// ****************************** App共通API(取得)  ************************
	// -------------------------------------------------------------------------------
	/**
	 * 直近のプレイ情報取得
	 */
	public GameRecord2 getCardBasicData() {
		// Returns null without sending a request when no card id is stored.
		String cardId = settings.getCardId();
		if(cardId == null || cardId.isEmpty()) return null;
		AppPreferences request = newRequestForUser(cardId);
		GameRecord2 gameRecordDto = new GameRecord2();
		try {
			// The rating level reaches AnalyticsTracker only after a successful response; on
			// failure the blank record is returned and the tracker is not updated.
			gameRecordDto = (GameRecord2) new RequestExecutor(context).execute(ActionId2.getCardBasicData, request);
			AnalyticsTracker.setRating(gameRecordDto.getRatingLevel());
		}catch (DLException e){
			e.printStackTrace();
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return gameRecordDto;
	}
	/**
	 * 画面基本情報
	 */
	public Wrapper getDayReport(Date date){
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setDate(date);

		// The wrapped value must be a Summary for the cast below; a DLException propagates.
		Wrapper wrapper = (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getDayData,request);
		Summary summary = (Summary) wrapper.getValue();
		// Null anniversary, award, option and play count lists are replaced with empty lists before
		// the wrapper is returned.
		if(summary.getAnniversaries() == null) {
			summary.setAnniversaries(new ArrayList());
		}
		if(summary.getAwards() == null) {
			summary.setAwards(new ArrayList());
		}
		if(summary.getOptions() == null) {
			summary.setOptions(new ArrayList());
		}
		// Shop lists are filled the same way, so all five lists of the returned summary are
		// non-null.
		if(summary.getShops() == null) {
			summary.setShops(new ArrayList());
		}
		if(summary.getPlayCounts() == null) {
			summary.setPlayCounts(new ArrayList());
		}
		// The same Summary instance is set back, since the null checks changed it in place.
		wrapper.setValue(summary);
		return wrapper;
	}
	// -------------------------------------------------------------------------------
	// ****************************** スプラッシュ情報取得(ユーザ設定)  ************************
	// -------------------------------------------------------------------------------
	/**
	 * アカウントに紐づくカード情報
	 */
	public List<GameRecord2> getCardList(){
		// Looks up cards by the stored account id, not the card id.
		String accountId = settings.getAccountId();
		AppPreferences request = new AppPreferences();
		List cardList = new ArrayList();
		// With no account id stored, no request is sent and the empty list is returned; a
		// non-numeric id throws NumberFormatException from parseLong.
		if (TextFormatter.isNotEmpty(accountId)) {
			request.setAccountId(Long.parseLong(accountId));
			try {
				cardList = (List) (new RequestExecutor(context)).execute(ActionId2.getCardList, request);

			} catch (DLException e) {
				e.printStackTrace();
				new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
			}
		}
		return  cardList;
	}
	// -------------------------------------------------------------------------------
	// ********************************  グループウィジェット  ******************************
	// -------------------------------------------------------------------------------
	/**
	 * サブグループの最新アクティビティ取得
	 */
	public List getSubGroupLatestActivityList(JoinAccess sortType){
		AppPreferences request = newRequestForUser(settings.getCardId());
		// The join-access value is sent as the group sort type.
		request.setGroupSortType(sortType);

		return (List)new RequestExecutor(context).execute(ActionId2.getSubGroupLatestActivity,request);
	}
	// -------------------------------------------------------------------------------
	// ****************************** 新着一覧  *******************************************
	// -------------------------------------------------------------------------------
	/**
	 * 新着アニバーサリーの有無確認
	 */
	public Boolean checkNewAnniversary(Date date) {
		// This and the next check return the cast Boolean without a null check, unlike
		// isGroupNewMyInvite.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setDate(date);
		return  (Boolean) new RequestExecutor(context).execute(ActionId2.checkNewAnniversary, request);
	}

	/**
	 * 本日のゲームで記録が更新されているか
	 */
	public Boolean checkTodayGameResult(Date date) {
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setDate(date);
		return  (Boolean)new RequestExecutor(context).execute(ActionId2.checkTodayGameResult, request);
	}

	/**
	 * グループ履歴確認日付の更新
	 */
	public void updateConfirmedDateGroupHistory(int groupId){
		// The response is ignored and a DLException propagates.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(groupId);

		new RequestExecutor(context).execute(ActionId2.updateConfirmedDateGroupHistory, request);
	}
	// -------------------------------------------------------------------------------
	// ********************************  クリケットレポート  ******************************
	// -------------------------------------------------------------------------------
	public Wrapper getCricketReport(){
		AppPreferences request = newRequestForUser(settings.getCardId());
		// Blank Wrapper on failure.
		Wrapper wrapper = new Wrapper();

		try {
			wrapper =  (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getCricketReport,request);
		} catch (DLException e) {
			e.printStackTrace();
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return  wrapper;
	}
	// -------------------------------------------------------------------------------
	// ********************************  クラップ更新  ******************************
	// -------------------------------------------------------------------------------
	public void updateGroupHistoryClap(int sqid, int niceCount) {
		// Built without newRequestForUser, so only the sqid and clap count are sent, with no
		// stored mail address or card id.
		AppPreferences request = new AppPreferences();
		request.setSqid(sqid);
		request.setNiceCount(niceCount);

		try {
			(new RequestExecutor(context)).execute(ActionId2.updateGroupHistoryClap,request);
		} catch (DLException e) {
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		} 
	}
	// -------------------------------------------------------------------------------
	// ********************************  ニュース詳細（緊急）  ******************************
	// -------------------------------------------------------------------------------
	public List getEmergencyNewsList(String cardId) {
		AppPreferences request = newRequestForUser(cardId);
		// On failure the stack trace is printed and the empty list is returned without an error
		// dialog.
		List emergencyNewsList = new ArrayList();
		try {
			emergencyNewsList =  (List) (new RequestExecutor(context)).execute(ActionId2.getEmergencyNews,request);
		} catch (DLException e) {
			e.printStackTrace();
		}
		return emergencyNewsList;
	}
	// -------------------------------------------------------------------------------
	// ********************************  グループ新着情報  ******************************
	// -------------------------------------------------------------------------------
	public void updateConfirmedDateGroupNewInfo() {
		// Errors show the dialog and are otherwise swallowed.
		AppPreferences request = newRequestForUser(settings.getCardId());
		try {
			//グループ新着情報の確認日付を更新する
			(new RequestExecutor(context)).execute(ActionId2.updateConfirmedDateGroupNewInfo,request);
		} catch (DLException e) {
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
	}

	// -------------------------------------------------------------------------------
	// ********************************  グループ招待一覧  ******************************
	// -------------------------------------------------------------------------------
	public void updateConfirmedDateGroupMyInvite(){
		// Unlike updateConfirmedDateGroupNewInfo, failures here are not caught.
		AppPreferences request = newRequestForUser(settings.getCardId());
		new RequestExecutor(context).execute(ActionId2.updateConfirmedDateGroupMyInvite,request);
	}
	// -------------------------------------------------------------------------------
	// ************************** マイプロフィール 対戦結果 *****************************
	// -------------------------------------------------------------------------------
	public Wrapper getGameResultReport(Date date){
		// Report sent with the stored identity and the date; failures propagate.
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setDate(date);

		return  (Wrapper) (new ReportRequest(context)).execute(GraphActionId.getGameResult,request);
	}
	// -------------------------------------------------------------------------------
	// ********************************  カレンダーメモ  ******************************
	// -------------------------------------------------------------------------------
	public boolean updateUserMemo(Date date,Memo memo){
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setDate(date);
		// Only the memo's text is sent, so memo must be non-null.
		request.setMemo(memo.getText());

		// The response must be an Integer; it is unboxed for the comparison.
		int result =  (Integer) (new RequestExecutor(context)).execute(ActionId2.updateUserMemo,request);

		boolean message = false;
		// Success means exactly 1: a result of 0 or of 2 both give false.
		if (result == 1){
			message = true;
		} else {
			message = false;
		}
		return message;
	}

	/**
	 * グループ名入替画像取得
	 */
	public List<GroupImageDetail> getGroupImageList(int gid,ImageKind type){
		// Built without the stored identity: the request holds a one-entry map from the group id
		// to the image kind, wrapped in a list.
		AppPreferences request = new AppPreferences();

		Map<Integer,ImageKind> infoMap = new HashMap<Integer, ImageKind>();
		infoMap.put(gid, type);
		List<Map<Integer,ImageKind>> list = new ArrayList<Map<Integer,ImageKind>>();
		list.add(infoMap);

		request.setGroupImageInfos(list);

		List groupImageList = new ArrayList();

		try{
			groupImageList = (List)(new RequestExecutor(context)).execute(ActionId2.getGroupImage,request);
		}catch (DLException e) {
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return  groupImageList;
	}
	// -------------------------------------------------------------------------------
	// ********************************  店舗メモ  ******************************
	// -------------------------------------------------------------------------------
	public String getUserShopMemo(String encryptedShopId) {
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setEncryptShopId(encryptedShopId);

		// Returns the cast response as it is; failures propagate.
		String shopMemo = (String)new RequestExecutor(context).execute(ActionId2.getUserShopMemo,request);

		return shopMemo;
	}
	public int getGroupInvitableNumber(int gid){
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(gid);

		// The response is unboxed through the int cast, so it must be an Integer; failures
		// propagate.
		int number = (int)new RequestExecutor(context).execute(ActionId2.getGroupInvitableNumber,request);

		return number;
	}
	public boolean updateUserShopMemo(String encryptedShopId, Memo memo){
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setEncryptShopId(encryptedShopId);
		request.setMemo(memo.getText());
		
		// Same success rule as updateUserMemo: only a result of 1 yields true.
		int result = (int)new RequestExecutor(context).execute(ActionId2.updateUserShopMemo,request);

		boolean message = false;
		if (result == 1){
			message = true;
		} else {
			message = false;
		}
		return message;
	}
	public List getGroupInvitingList(int gid){
		AppPreferences request = newRequestForUser(settings.getCardId());
		request.setGroupId(gid);

		// Empty list on failure.
		List invitingList = new ArrayList();

		try{
			invitingList = (List)(new RequestExecutor(context)).execute(ActionId2.getGroupInviting,request);
		}catch (DLException e) {
			new DialogHelper(context).showErrorDialog(true,e.getSupportCode());
		}
		return  invitingList;
	}
	// -------------------------------------------------------------------------------
	// ****************************** 新着一覧 (ウィジェットフラグ含む)  ********************
	// -------------------------------------------------------------------------------
	public Selection getWidgetNewsList(String cardId) {
		// Returns the whole Selection, which hasWidgetNews reduces to its multiple flag.
		AppPreferences request = newRequestForUser(cardId);

		return  (Selection) (new RequestExecutor(context)).execute(ActionId2.getWidgetNews,request);
	}
}
