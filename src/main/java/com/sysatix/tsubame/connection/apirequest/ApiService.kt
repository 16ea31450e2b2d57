/*
 * Declares the app server's calls for Retrofit, grouped as account, card data, app control and
 * purchases, friends, shops, groups and whole-address fetches. Each method only describes a
 * request: Retrofit builds the form body from the @Field parameters. The returned rx Observable is
 * cold, so nothing is sent until something subscribes, and each new subscription sends the request
 * again. Every result is wrapped in Response, so an HTTP error status still arrives through
 * onNext. Only a network failure or an unreadable body reaches onError. A nullable field passed as
 * null is left out of the body, not sent empty.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.MachineLogin.MachineLoginResponse
import com.sysatix.tsubame.connection.apiresponse.AWSCertificateInfoResponse
import com.sysatix.tsubame.connection.apiresponse.AppControlResponse
import com.sysatix.tsubame.connection.apiresponse.BannerListResponse
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import com.sysatix.tsubame.connection.apiresponse.BasicInfoResponse
import com.sysatix.tsubame.connection.apiresponse.BlockUserListResponse
import com.sysatix.tsubame.connection.apiresponse.BundleDataResponse
import com.sysatix.tsubame.connection.apiresponse.ComBannerListResponse
import com.sysatix.tsubame.connection.apiresponse.ComNewsResponse
import com.sysatix.tsubame.connection.apiresponse.CurrentShopInfoResponse
import com.sysatix.tsubame.connection.apiresponse.FavoriteFriendListResponse
import com.sysatix.tsubame.connection.apiresponse.FriendDayDataResponse
import com.sysatix.tsubame.connection.apiresponse.FriendListResponse
import com.sysatix.tsubame.connection.apiresponse.FriendProfileResponse
import com.sysatix.tsubame.connection.apiresponse.FriendSettingResponse
import com.sysatix.tsubame.connection.apiresponse.GetBonusCoinResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupCompareUserResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupIdResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupMemberControlResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupOpenInfoResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupPlayingMemberResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupTopResponse
import com.sysatix.tsubame.connection.apiresponse.Group.UpdateGroupHistoryNiceListResponse
import com.sysatix.tsubame.connection.apiresponse.Group.UpdateGroupMemberAnniversaryNiceCountResponse
import com.sysatix.tsubame.connection.apiresponse.Group.WidgetResponse
import com.sysatix.tsubame.connection.apiresponse.IsGoogleAccountHoldResponse
import com.sysatix.tsubame.connection.apiresponse.LoginResponse
import com.sysatix.tsubame.connection.apiresponse.MasterDataResponse
import com.sysatix.tsubame.connection.apiresponse.NewLoginResponse
import com.sysatix.tsubame.connection.apiresponse.NewsDataResponse
import com.sysatix.tsubame.connection.apiresponse.NoticeFromFriendListResponse
import com.sysatix.tsubame.connection.apiresponse.PlayDataResponse
import com.sysatix.tsubame.connection.apiresponse.PlayingFriendListResponse
import com.sysatix.tsubame.connection.apiresponse.PurchaseMaintenanceResponse
import com.sysatix.tsubame.connection.apiresponse.RangeHistoryResponse
import com.sysatix.tsubame.connection.apiresponse.ShopListResponse
import com.sysatix.tsubame.connection.apiresponse.ShopRankingResponse
import com.sysatix.tsubame.connection.apiresponse.StatsHistoryResponse
import com.sysatix.tsubame.connection.apiresponse.TermsListResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import rx.Observable

/**
 * Retrofit interface of the app's server. Every action is a form POST to "api" below the base URL
 * (DLApiRequestManager.getApiService); the field "action_id" carries the action code of ApiRequest
 * and the server answers JSON in the shape of the response class. "ti" is the logged-in card id.
 * The two @Url calls fetch a whole address (the machine-login host, the CloudFront files).
 */
internal interface ApiService {

    // ---- account ----

    @FormUrlEncoded
    @POST("api")
    fun getLoginResponse(@Field("action_id") actionId: String,
                         @Field("card_id") cardId: Long,
                         @Field("pass") pass: String?,
                         @Field("pass_hash") passhash: String?,
                         @Field("phone_id") phoneId: String,
                         @Field("phone_kind") phoneKind: String,
                         @Field("app_version") versionName: String,
                         @Field("locale") locale: String,
                         @Field("device_token") deviceToken: String?): Observable<Response<LoginResponse>>

    /**
     * Logs in by mail address instead of card id. mail_address, encrypt_password and pass are all
     * nullable, and each null one is dropped from the body, so the caller decides which credential
     * the server receives. device_token comes before locale here, the reverse of getLoginResponse,
     * so positional calls must follow this signature and not that one.
     */
    @FormUrlEncoded
    @POST("api")
    fun getNewLoginResponse(@Field("action_id") actionId: String,
                            @Field("mail_address") mailAddress: String?,
                            @Field("encrypt_password") encryptPassword: String?,
                            @Field("pass") pass: String?,
                            @Field("phone_id") phoneId: String,
                            @Field("phone_kind") phoneKind: String,
                            @Field("app_version") versionName: String,
                            @Field("device_token") deviceToken: String?,
                            @Field("locale") locale: String): Observable<Response<NewLoginResponse>>

    /**
     * This is the only account call whose card_id is nullable. With null the field is absent,
     * which is not the same as sending 0. A 401 or 500 status still emits a Response, so callers
     * check isSuccessful before reading body(), which is null on an error status.
     */
    @FormUrlEncoded
    @POST("api")
    fun getBasicInfoResponse(@Field("action_id") actionId: String,
                             @Field("auth_key") authKey: String?,
                             @Field("phone_id") phoneId: String,
                             @Field("card_id") cardId: Long?): Observable<Response<BasicInfoResponse>>

    /**
     * Identifies the session by auth_key and phone_id only and reads the reply as BaseResponse, so
     * only the fields every answer shares are available. This method clears nothing locally; that
     * is left to whoever subscribes.
     */
    @FormUrlEncoded
    @POST("api")
    fun getLogoutResponse(@Field("action_id") actionId: String,
                          @Field("auth_key") authKey: String?,
                          @Field("phone_id") phoneId: String): Observable<Response<BaseResponse>>

    /**
     * Carries no card field, so the answer can differ only by session key and phone id. A null
     * auth_key is left out, while an empty one goes out as "auth_key=".
     */
    @FormUrlEncoded
    @POST("api")
    fun getAWSCertificateInfoResponse(@Field("action_id") actionId: String,
                                      @Field("auth_key") authKey: String?,
                                      @Field("phone_id") phoneId: String): Observable<Response<AWSCertificateInfoResponse>>

    /**
     * Sends the card under "ti", as the group calls do, rather than under "card_id". With
     * loginCardId null no card is sent at all, and no phone_id is included either.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateTrialMembershipInfoResponse(@Field("action_id") actionId: String,
                                          @Field("auth_key") authKey: String?,
                                          @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /**
     * Sends card_id but no phone_id. Nothing in this interface ties the returned TermsListResponse
     * to updateTermsAgreementResponse, so the kinds and versions sent there are whatever the
     * caller chooses.
     */
    @FormUrlEncoded
    @POST("api")
    fun getUnagreedTermsListResponse(@Field("action_id") actionId: String,
                                     @Field("auth_key") authKey: String?,
                                     @Field("card_id") cardId: Long): Observable<Response<TermsListResponse>>

    /**
     * terms_kind_list and terms_version_list are each a single form field: nothing here joins,
     * splits or compares them. Form encoding escapes separators, so a caller's string such as
     * "1,2" goes on the wire as terms_kind_list=1%2C2 and decodes back to "1,2".
     */
    @FormUrlEncoded
    @POST("api")
    fun updateTermsAgreementResponse(@Field("action_id") actionId: String,
                                     @Field("auth_key") authKey: String?,
                                     @Field("card_id") cardId: Long,
                                     @Field("terms_kind_list") termsKinds: String,
                                     @Field("terms_version_list") termsVersions: String): Observable<Response<BaseResponse>>

    // ---- card data ----

    @FormUrlEncoded
    @POST("api")
    fun getBundleDataResponse(@Field("action_id") actionId: String,
                              @Field("auth_key") authKey: String?,
                              @Field("phone_id") phoneId: String,
                              @Field("card_id") cardId: Long,
                              @Field("kind") kind: String): Observable<Response<BundleDataResponse>>

    /** Today's (WAPI-0004) and past (WAPI-0005) play data after lastDataTime. */
    @FormUrlEncoded
    @POST("api")
    fun getPlayDataResponse(@Field("action_id") actionId: String,
                            @Field("auth_key") authKey: String?,
                            @Field("phone_id") phoneId: String,
                            @Field("card_id") cardId: Long,
                            @Field("last_data_time") lastDataTime: String): Observable<Response<PlayDataResponse>>

    /** Daily (WAPI-0006) and monthly (WAPI-0007) stats history after lastDataTime. */
    @FormUrlEncoded
    @POST("api")
    fun getStatsHistoryResponse(@Field("action_id") actionId: String,
                                @Field("auth_key") authKey: String?,
                                @Field("phone_id") phoneId: String,
                                @Field("card_id") cardId: Long,
                                @Field("last_data_time") lastDataTime: String): Observable<Response<StatsHistoryResponse>>

    /** Daily (WAPI-0019) and monthly (WAPI-0020) range history after lastDataTime. */
    @FormUrlEncoded
    @POST("api")
    fun getRangeHistoryResponse(@Field("action_id") actionId: String,
                                @Field("auth_key") authKey: String?,
                                @Field("phone_id") phoneId: String,
                                @Field("card_id") cardId: Long,
                                @Field("last_data_time") lastDataTime: String): Observable<Response<RangeHistoryResponse>>

    /**
     * Sends two action codes: action_id picks this call, while update_action_id travels as plain
     * data next to lastDataTime. The time string goes out exactly as the caller formatted it,
     * since no date handling happens here.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateLastDataTimeResponse(@Field("action_id") actionId: String,
                                   @Field("auth_key") authKey: String?,
                                   @Field("phone_id") phoneId: String,
                                   @Field("card_id") cardId: Long,
                                   @Field("update_action_id") updateActionId: String,
                                   @Field("last_data_time") lastDataTime: String): Observable<Response<BaseResponse>>

    /**
     * Carries neither card_id nor ti, so the request names only the session and the phone.
     */
    @FormUrlEncoded
    @POST("api")
    fun getMasterDataResponse(@Field("action_id") actionId: String,
                              @Field("auth_key") authKey: String?,
                              @Field("phone_id") phoneId: String): Observable<Response<MasterDataResponse>>

    /**
     * country_id is nullable, and null leaves the field out, so the server gets no country rather
     * than 0. Unlike the banner and com calls below, this one also needs card_id and phone_id.
     */
    @FormUrlEncoded
    @POST("api")
    fun getNewsDataResponse(@Field("action_id") actionId: String,
                            @Field("auth_key") authKey: String?,
                            @Field("phone_id") phoneId: String,
                            @Field("card_id") cardId: Long,
                            @Field("country_id") countryId: Long?): Observable<Response<NewsDataResponse>>

    /**
     * Uses the same session and country fields as getNewsDataResponse but has no phone_id or
     * card_id. The answer is parsed as BannerListResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun getBannerDataResponse(@Field("action_id") actionId: String,
                              @Field("auth_key") authKey: String?,
                              @Field("country_id") countryId: Long?): Observable<Response<BannerListResponse>>

    /**
     * Takes no auth_key, so nothing in the request ties it to a login. Only action_id and the
     * optional country_id are sent, and with countryId null the body holds action_id alone.
     */
    @FormUrlEncoded
    @POST("api")
    fun getComNewsResponse(@Field("action_id") actionId: String,
                           @Field("country_id") countryId: Long?): Observable<Response<ComNewsResponse>>

    /**
     * Mirrors getComNewsResponse. Its answer is parsed as ComBannerListResponse, a different type
     * from the BannerListResponse of the session-keyed banner call.
     */
    @FormUrlEncoded
    @POST("api")
    fun getComBannerResponse(@Field("action_id") actionId: String,
                             @Field("country_id") countryId: Long?): Observable<Response<ComBannerListResponse>>

    /**
     * Needs a non-null card_id and no phone_id. The reply type GetBonusCoinResponse belongs to
     * this call alone, unlike the plain BaseResponse most updates return.
     */
    @FormUrlEncoded
    @POST("api")
    fun getBonusCoinResponse(@Field("action_id") actionId: String,
                             @Field("auth_key") authKey: String?,
                             @Field("card_id") cardId: Long): Observable<Response<GetBonusCoinResponse>>

    /**
     * image_type is nullable and image_key is not. A null type drops only image_type, while
     * image_key is always sent, even when empty. Int values go out as decimal text, so 2 becomes
     * image_type=2.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateProfileImageResponse(@Field("action_id") actionId: String,
                                   @Field("auth_key") authKey: String?,
                                   @Field("card_id") cardId: Long,
                                   @Field("image_type") imageType: Int?,
                                   @Field("image_key") imageKey: String): Observable<Response<BaseResponse>>

    /**
     * Every value here is a String, while updateCardSettingResponse sends its "setting" as an Int.
     * Both use the same form field name, so the server sees text either way: 3 and "3" encode
     * identically.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateMyDartsSettingResponse(@Field("action_id") actionId: String,
                                     @Field("auth_key") authKey: String?,
                                     @Field("card_id") cardId: Long,
                                     @Field("date") date: String,
                                     @Field("setting_type") settingType: String,
                                     @Field("setting") setting: String): Observable<Response<BaseResponse>>

    // ---- app control and purchases ----

    @FormUrlEncoded
    @POST("api")
    fun getAppControlResponse(@Field("action_id") actionId: String,
                              @Field("auth_key") authKey: String?,
                              @Field("phone_id") phoneId: String): Observable<Response<AppControlResponse>>

    /**
     * Sends both phone_id and old_phone_id, plus the card and action lists as one string each. The
     * caller builds those strings, and nothing here checks that they hold the same number of
     * entries.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateAppControlResponse(@Field("action_id") actionId: String,
                                 @Field("auth_key") authKey: String?,
                                 @Field("phone_id") phoneId: String,
                                 @Field("old_phone_id") oldPhoneId: String,
                                 @Field("card_id_list") cardIds: String,
                                 @Field("action_id_list") actionIds: String): Observable<Response<BaseResponse>>

    /** The receipt calls (WAPI-0302, 0303, 0305, 0306, 0308). */
    @FormUrlEncoded
    @POST("api")
    fun receiptResponse(@Field("action_id") actionId: String,
                        @Field("auth_key") authKey: String?,
                        @Field("card_id") cardId: Long?,
                        @Field("receipt") receipt: String?,
                        @Field("purchase_token") purchaseToken: String?): Observable<Response<BaseResponse>>

    /**
     * card_id is nullable here, as in receiptResponse above. With null the request carries only
     * action_id and, if it is not null, auth_key.
     */
    @FormUrlEncoded
    @POST("api")
    fun isGoogleAccountHoldResponse(@Field("action_id") actionId: String,
                                    @Field("auth_key") authKey: String?,
                                    @Field("card_id") cardId: Long?): Observable<Response<IsGoogleAccountHoldResponse>>

    /**
     * Keyed by auth_key and phone_id only, like getAppControlResponse; the answer is parsed as
     * PurchaseMaintenanceResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun purchaseMaintenanceResponse(@Field("action_id") actionId: String,
                                    @Field("auth_key") authKey: String?,
                                    @Field("phone_id") phoneId: String): Observable<Response<PurchaseMaintenanceResponse>>

    // ---- friends ----

    @FormUrlEncoded
    @POST("api")
    fun getRealFriendListResponse(@Field("action_id") actionId: String,
                                  @Field("auth_key") authKey: String?,
                                  @Field("card_id") cardId: Long): Observable<Response<FriendListResponse>>

    /**
     * Sends only action_id, auth_key and card_id, the same three fields as
     * getRealFriendListResponse. It differs from that call only in the action code the caller
     * passes and in the response type.
     */
    @FormUrlEncoded
    @POST("api")
    fun getFriendSettingResponse(@Field("action_id") actionId: String,
                                 @Field("auth_key") authKey: String?,
                                 @Field("card_id") cardId: Long): Observable<Response<FriendSettingResponse>>

    /**
     * Unlike most updates, this one answers with a BlockUserListResponse rather than BaseResponse.
     * block_status is an Int sent as text, so 1 goes out as block_status=1; which numbers mean
     * what is decided by the server.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateFriendBlockResponse(@Field("action_id") actionId: String,
                                  @Field("auth_key") authKey: String?,
                                  @Field("card_id") cardId: Long,
                                  @Field("target_card_id") targetCardId: Long,
                                  @Field("block_status") blockStatus: Int): Observable<Response<BlockUserListResponse>>

    /** Play notices to friends (WAPI-0504) and the profile's my-darts setting (WAPI-0511). */
    @FormUrlEncoded
    @POST("api")
    fun updateCardSettingResponse(@Field("action_id") actionId: String,
                                  @Field("auth_key") authKey: String?,
                                  @Field("card_id") cardId: Long,
                                  @Field("setting") setting: Int): Observable<Response<BaseResponse>>

    /**
     * Uses the same three fields as getFriendSettingResponse; the answer is parsed as
     * NoticeFromFriendListResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun getNotificationFromFriendResponse(@Field("action_id") actionId: String,
                                          @Field("auth_key") authKey: String?,
                                          @Field("card_id") cardId: Long): Observable<Response<NoticeFromFriendListResponse>>

    /**
     * Sends one overall setting plus two list strings, target_card_id_list and setting_list. Each
     * list is a single field the caller builds, so nothing here keeps their entries in step.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateNotificationFromFriendResponse(@Field("action_id") actionId: String,
                                             @Field("auth_key") authKey: String?,
                                             @Field("card_id") cardId: Long,
                                             @Field("setting") setting: Int,
                                             @Field("target_card_id_list") targetCardIds: String,
                                             @Field("setting_list") settings: String): Observable<Response<BaseResponse>>

    /**
     * Uses the same three fields as the other friend reads; the answer is parsed as
     * FavoriteFriendListResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun getFavoriteFriendListResponse(@Field("action_id") actionId: String,
                                      @Field("auth_key") authKey: String?,
                                      @Field("card_id") cardId: Long): Observable<Response<FavoriteFriendListResponse>>

    /**
     * Changes one target per request: target_card_id and favorite_status are single values, unlike
     * the list fields of updateNotificationFromFriendResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateFavoriteFriendResponse(@Field("action_id") actionId: String,
                                     @Field("auth_key") authKey: String?,
                                     @Field("card_id") cardId: Long,
                                     @Field("target_card_id") targetCardId: Long,
                                     @Field("favorite_status") favoriteStatus: Int): Observable<Response<BaseResponse>>

    /**
     * card_id and target_card_id are both required Longs, and each goes out as decimal text, so
     * 12345 becomes card_id=12345.
     */
    @FormUrlEncoded
    @POST("api")
    fun getFriendProfileResponse(@Field("action_id") actionId: String,
                                 @Field("auth_key") authKey: String?,
                                 @Field("card_id") cardId: Long,
                                 @Field("target_card_id") targetCardId: Long): Observable<Response<FriendProfileResponse>>

    /**
     * Adds a date string to the profile fields. It goes out as the caller wrote it, with no
     * conversion here, so its format is entirely the caller's.
     */
    @FormUrlEncoded
    @POST("api")
    fun getFriendDayDataResponse(@Field("action_id") actionId: String,
                                 @Field("auth_key") authKey: String?,
                                 @Field("card_id") cardId: Long,
                                 @Field("target_card_id") targetCardId: Long,
                                 @Field("date") date: String): Observable<Response<FriendDayDataResponse>>

    // ---- shops ----

    @FormUrlEncoded
    @POST("api")
    fun getPlayingFriendResponse(@Field("action_id") actionId: String,
                                 @Field("auth_key") authKey: String?,
                                 @Field("card_id") cardId: Long): Observable<Response<PlayingFriendListResponse>>

    /**
     * shop_id is a String named encryptShopId here, while updateGroupHomeShopResponse sends
     * shop_id as a Long. The same field name carries both forms, so each caller passes the type
     * its own call's signature asks for.
     */
    @FormUrlEncoded
    @POST("api")
    fun getCurrentShopInfoResponse(@Field("action_id") actionId: String,
                                   @Field("auth_key") authKey: String?,
                                   @Field("card_id") cardId: Long,
                                   @Field("shop_id") encryptShopId: String): Observable<Response<CurrentShopInfoResponse>>

    /**
     * Sends no card_id, only the session key and the shop string, so the request names no card.
     */
    @FormUrlEncoded
    @POST("api")
    fun getShopRankingResponse(@Field("action_id") actionId: String,
                               @Field("auth_key") authKey: String?,
                               @Field("shop_id") encryptShopId: String): Observable<Response<ShopRankingResponse>>

    /**
     * index is an Int sent as text, so 0 becomes index=0. No paging logic lives here, and the
     * caller chooses each index.
     */
    @FormUrlEncoded
    @POST("api")
    fun getVisitedShopInfoResponse(@Field("action_id") actionId: String,
                                   @Field("auth_key") authKey: String?,
                                   @Field("card_id") cardId: Long,
                                   @Field("index") index: Int): Observable<Response<ShopListResponse>>

    /**
     * Takes the same shop string as getCurrentShopInfoResponse and answers with BaseResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateCardHomeShopResponse(@Field("action_id") actionId: String,
                                   @Field("auth_key") authKey: String?,
                                   @Field("card_id") cardId: Long,
                                   @Field("shop_id") encryptShopId: String): Observable<Response<BaseResponse>>

    // ---- groups ----

    @FormUrlEncoded
    @POST("api")
    fun getWidgetResponse(@Field("action_id") actionId: String,
                          @Field("api_key") apiKey: String?,
                          @Field("auth_key") authKey: String?,
                          @Field("phone_id") phoneId: String,
                          @Field("ti") loginCardId: Long?): Observable<Response<WidgetResponse>>

    /**
     * Group calls start with action_id and a nullable api_key and end with auth_key, phone_id and
     * ti. Here group_id is a non-null Int, so every such request names a group.
     */
    @FormUrlEncoded
    @POST("api")
    fun getGroupTopResponse(@Field("action_id") actionId: String,
                            @Field("api_key") apiKey: String?,
                            @Field("group_id") groupId: Int,
                            @Field("auth_key") authKey: String?,
                            @Field("phone_id") phoneId: String,
                            @Field("ti") loginCardId: Long?): Observable<Response<GroupTopResponse>>

    /**
     * Uses the same fields as getGroupTopResponse. Only the action code and the response type,
     * GroupPlayingMemberResponse, differ.
     */
    @FormUrlEncoded
    @POST("api")
    fun getGroupPlayingMemberResponse(@Field("action_id") actionId: String,
                                      @Field("api_key") apiKey: String?,
                                      @Field("group_id") groupId: Int,
                                      @Field("auth_key") authKey: String?,
                                      @Field("phone_id") phoneId: String,
                                      @Field("ti") loginCardId: Long?): Observable<Response<GroupPlayingMemberResponse>>

    /**
     * Adds a required card_id between group_id and the shared session fields. Two card fields can
     * therefore go out: card_id always, and ti when it is not null.
     */
    @FormUrlEncoded
    @POST("api")
    fun getGroupCompareUserResponse(@Field("action_id") actionId: String,
                                    @Field("api_key") apiKey: String?,
                                    @Field("group_id") groupId: Int,
                                    @Field("card_id") cardId: Long,
                                    @Field("auth_key") authKey: String?,
                                    @Field("phone_id") phoneId: String,
                                    @Field("ti") loginCardId: Long?): Observable<Response<GroupCompareUserResponse>>

    /**
     * Its field set is identical to getGroupTopResponse and getGroupPlayingMemberResponse; the
     * answer is GroupMemberControlResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun getGroupMemberControlResponse(@Field("action_id") actionId: String,
                                      @Field("api_key") apiKey: String?,
                                      @Field("group_id") groupId: Int,
                                      @Field("auth_key") authKey: String?,
                                      @Field("phone_id") phoneId: String,
                                      @Field("ti") loginCardId: Long?): Observable<Response<GroupMemberControlResponse>>

    /**
     * Names no group: only api_key and the session fields are sent, and the answer is
     * GroupOpenInfoResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun getGroupOpenInfoResponse(@Field("action_id") actionId: String,
                                 @Field("api_key") apiKey: String?,
                                 @Field("auth_key") authKey: String?,
                                 @Field("phone_id") phoneId: String,
                                 @Field("ti") loginCardId: Long?): Observable<Response<GroupOpenInfoResponse>>

    /**
     * Creates from group_name alone, so there is no group_id, and the answer is GroupIdResponse
     * rather than BaseResponse. The name is form-encoded, so non-ASCII text is percent-encoded as
     * UTF-8 on the wire.
     */
    @FormUrlEncoded
    @POST("api")
    fun createGroupResponse(@Field("action_id") actionId: String,
                            @Field("api_key") apiKey: String?,
                            @Field("group_name") groupName: String,
                            @Field("auth_key") authKey: String?,
                            @Field("phone_id") phoneId: String,
                            @Field("ti") loginCardId: Long?): Observable<Response<GroupIdResponse>>

    /**
     * Sends group_id and the new group_name. Nothing here checks the name, so an empty string goes
     * out as an empty field.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateGroupNameResponse(@Field("action_id") actionId: String,
                                @Field("api_key") apiKey: String?,
                                @Field("group_id") groupId: Int,
                                @Field("group_name") groupName: String,
                                @Field("auth_key") authKey: String?,
                                @Field("phone_id") phoneId: String,
                                @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /**
     * Works like updateGroupNameResponse, with comment in place of group_name. The comment goes
     * out as one form field exactly as given.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateGroupCommentResponse(@Field("action_id") actionId: String,
                                   @Field("api_key") apiKey: String?,
                                   @Field("group_id") groupId: Int,
                                   @Field("comment") comment: String,
                                   @Field("auth_key") authKey: String?,
                                   @Field("phone_id") phoneId: String,
                                   @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /**
     * Names only the group concerned, plus the shared session fields; the answer is BaseResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateMainGroupResponse(@Field("action_id") actionId: String,
                                @Field("api_key") apiKey: String?,
                                @Field("group_id") groupId: Int,
                                @Field("auth_key") authKey: String?,
                                @Field("phone_id") phoneId: String,
                                @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /**
     * shop_id here is a Long, so 42 goes out as shop_id=42. This differs from the String shop_id
     * that the shop calls send.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateGroupHomeShopResponse(@Field("action_id") actionId: String,
                                    @Field("api_key") apiKey: String?,
                                    @Field("group_id") groupId: Int,
                                    @Field("shop_id") shopId: Long,
                                    @Field("auth_key") authKey: String?,
                                    @Field("phone_id") phoneId: String,
                                    @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /**
     * This is the only group update with no api_key, phone_id or ti. It sends auth_key, group_id,
     * card_id and a nullable image_type, which is dropped when null.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateGroupImageResponse(@Field("action_id") actionId: String,
                                 @Field("auth_key") authKey: String?,
                                 @Field("group_id") groupId: Int,
                                 @Field("card_id") cardId: Long,
                                 @Field("image_type") imageType: Int?): Observable<Response<BaseResponse>>

    /**
     * Adds a required card_id between group_id and the session fields; the answer is BaseResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateGroupLeaderResponse(@Field("action_id") actionId: String,
                                  @Field("api_key") apiKey: String?,
                                  @Field("group_id") groupId: Int,
                                  @Field("card_id") cardId: Long,
                                  @Field("auth_key") authKey: String?,
                                  @Field("phone_id") phoneId: String,
                                  @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /**
     * Here card_id comes before group_id, the reverse of the neighbouring calls, so positional
     * arguments must follow this order. group_roll is nullable and is left out when null.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateGroupMemberAuthResponse(@Field("action_id") actionId: String,
                                      @Field("api_key") apiKey: String?,
                                      @Field("card_id") cardId: Long,
                                      @Field("group_id") groupId: Int,
                                      @Field("group_roll") groupRoll: Int?,
                                      @Field("auth_key") authKey: String?,
                                      @Field("phone_id") phoneId: String,
                                      @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /** Leave a group or delete a member (WAPI-0210). */
    @FormUrlEncoded
    @POST("api")
    fun leaveGroupResponse(@Field("action_id") actionId: String,
                           @Field("api_key") apiKey: String?,
                           @Field("group_id") groupId: Int,
                           @Field("card_id") cardId: Long,
                           @Field("auth_key") authKey: String?,
                           @Field("phone_id") phoneId: String,
                           @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /**
     * Needs only the group id and the session fields. No card_id is sent, so the only card field
     * is ti.
     */
    @FormUrlEncoded
    @POST("api")
    fun joinGroupResponse(@Field("action_id") actionId: String,
                          @Field("api_key") apiKey: String?,
                          @Field("group_id") groupId: Int,
                          @Field("auth_key") authKey: String?,
                          @Field("phone_id") phoneId: String,
                          @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /** Reject an invitation or cancel one (WAPI-0214). */
    @FormUrlEncoded
    @POST("api")
    fun rejectGroupMyInviteResponse(@Field("action_id") actionId: String,
                                    @Field("api_key") apiKey: String?,
                                    @Field("group_id") groupId: Int,
                                    @Field("card_id") cardId: Long,
                                    @Field("auth_key") authKey: String?,
                                    @Field("phone_id") phoneId: String,
                                    @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /**
     * card_id_list is one string the caller builds. The whole list goes in a single request, and
     * nothing here splits or counts it.
     */
    @FormUrlEncoded
    @POST("api")
    fun inviteGroupMemberResponse(@Field("action_id") actionId: String,
                                  @Field("api_key") apiKey: String?,
                                  @Field("group_id") groupId: Int,
                                  @Field("card_id_list") cardIds: String,
                                  @Field("auth_key") authKey: String?,
                                  @Field("phone_id") phoneId: String,
                                  @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /**
     * Five list strings go out as separate fields, each built by the caller. Nothing here checks
     * that their entries line up.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateOpenInfoSettingResponse(@Field("action_id") actionId: String,
                                      @Field("api_key") apiKey: String?,
                                      @Field("card_contents_list") cardContents: String,
                                      @Field("card_configs_list") cardConfigs: String,
                                      @Field("group_id_list") groupIds: String,
                                      @Field("group_contents_id_list") groupContentsIds: String,
                                      @Field("group_config_list") groupConfigs: String,
                                      @Field("auth_key") authKey: String?,
                                      @Field("phone_id") phoneId: String,
                                      @Field("ti") loginCardId: Long?): Observable<Response<BaseResponse>>

    /**
     * index_list, sq_id_list and nice_count_list are single strings the caller builds. The answer
     * is UpdateGroupHistoryNiceListResponse, not BaseResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateGroupHistoryNiceCountResponse(@Field("action_id") actionId: String,
                                            @Field("api_key") apiKey: String?,
                                            @Field("index_list") indexes: String,
                                            @Field("sq_id_list") sqIds: String,
                                            @Field("nice_count_list") niceCounts: String,
                                            @Field("auth_key") authKey: String?,
                                            @Field("phone_id") phoneId: String,
                                            @Field("ti") loginCardId: Long?): Observable<Response<UpdateGroupHistoryNiceListResponse>>

    /**
     * Four caller-built list strings go in one request: index_list, card_id_list,
     * anniversary_id_list and nice_count_list. The answer type is
     * UpdateGroupMemberAnniversaryNiceCountResponse.
     */
    @FormUrlEncoded
    @POST("api")
    fun updateGroupMemberAnniversaryNiceCountResponse(@Field("action_id") actionId: String,
                                                      @Field("api_key") apiKey: String?,
                                                      @Field("index_list") indexes: String,
                                                      @Field("card_id_list") cardIds: String,
                                                      @Field("anniversary_id_list") anniversaryIds: String,
                                                      @Field("nice_count_list") niceCounts: String,
                                                      @Field("auth_key") authKey: String?,
                                                      @Field("phone_id") phoneId: String,
                                                      @Field("ti") loginCardId: Long?): Observable<Response<UpdateGroupMemberAnniversaryNiceCountResponse>>

    // ---- whole addresses ----

    @GET
    fun getMachineLoginResponse(@Url url: String): Observable<Response<MachineLoginResponse>>

    @GET
    fun getDataFromAws(@Url url: String): Observable<Response<ResponseBody>>
}
