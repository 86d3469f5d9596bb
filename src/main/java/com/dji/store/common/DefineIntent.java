/*
 * Holds shared names and codes as static fields of one class with no methods: string keys and
 * values, plus small integer codes grouped by name prefix. Nothing in the class reads or writes
 * these values, so code that uses them gets one spelling by naming the field instead of repeating
 * the literal. Most fields are static final with literal initializers, which makes them
 * compile-time constants that the Java compiler copies into each class that uses them, so a
 * changed value takes effect there only after those classes are recompiled. A few fields lack
 * final and can be reassigned at runtime.
 */
package com.dji.store.common;

public class DefineIntent {
    /**
     * MAX_TASK_IMAGES and PAGE_PER_COUNT are both 10 but are separate fields, so either can change
     * without affecting the other.
     */
    public static final int MAX_TASK_IMAGES = 10;
    /**
     * The four LIST_ codes take the distinct values 0 to 3 (NORMAL 0, HAVE_MORE 1, LOADING 2,
     * NO_MORE 3) but are declared out of numeric order, so any code comparing them with < or >
     * depends on these numbers, not on the order of declaration.
     */
    public static final int LIST_HAVE_MORE = 1;
    public static final int LIST_LOADING = 2;
    public static final int LIST_NORMAL = 0;
    public static final int LIST_NO_MORE = 3;

    /**
     * Two fields with equal text cannot be told apart by code that compares the strings, so a new
     * key should get text not already used in this class.
     */
    public static final String TASK_ENTITY = "task_entity";
    public static final String NEARBY_TO_TAB_TYPE = "nearby_tab_type";
    public static final String TASK_ID = "task_id";
    public static final String TASK_IS_SPONSOR = "task_is_sponsor";
    /**
     * TASK_FROM is followed by seven TASK_FROM_ fields whose values are distinct and all begin
     * with the text of TASK_FROM plus an underscore, so a startsWith test on that text matches all
     * seven as well as TASK_FROM itself.
     */
    public static final String TASK_FROM = "task_from";
    public static final String TASK_FROM_COIN_HELP = "task_from_coin_help";
    public static final String TASK_FROM_COLLECT = "task_from_collect";
    public static final String TASK_FROM_POST = "task_from_post";
    public static final String TASK_FROM_CANCEL = "task_from_cancel";
    public static final String TASK_FROM_MODIFY = "task_from_modify";
    public static final String TASK_FROM_RESPONSE = "task_from_response";
    public static final String TASK_FROM_EVENT_SHOW = "task_from_event_show";
    public static final String TASK_TYPE = "task_type";
    public static final String PAGE_NEWER = "newer";
    public static final String PAGE_EARLIER = "earlier";
    public static final String HAVE_MORE = "have_more";
    /**
     * TASK_STATUS_PENDING holds "pending", the same text as ORDER_STATUS_PENDING further down, so
     * an equals check cannot tell a task status from an order status by value alone.
     */
    public static final String TASK_STATUS_PENDING = "pending";
    public static final String TASK_STATUS_IN_PROGRESS = "in_progress";
    public static final String TASK_STATUS_WAITING_COMMENT = "waiting_comment";
    public static final String TASK_STATUS_FINISHED = "finished";
    public static final String TASK_STATUS_COMFIRMED = "confirmed";
    public static final String TASK_STATUS_CANCELED = "canceled";
    public static final String TASK_START_TIME = "task_start_time";
    public static final String TASK_END_TIME = "task_end_time";
    public static final String TASK_NAME = "task_name";
    public static final int PAGE_PER_COUNT = 10;
    /**
     * Several TASK_TYPE_ values differ from their field names, for example TASK_TYPE_RENT holds
     * "aerial_alliance" and TASK_TYPE_TEACH holds "teaching", so a text search for the name will
     * not find the value.
     */
    public static final String TASK_TYPE_AERIAL = "aerial_film";
    public static final String TASK_TYPE_TEACH = "teaching";
    public static final String TASK_TYPE_LEARN = "learning";
    public static final String TASK_TYPE_RENT = "aerial_alliance";
    public static final String TASK_TYPE_FLY_TOGETHER = "fly_together";
    public static final String TASK_TYPE_STORE = "store";
    public static final String TASK_TYPE_ACTIVITY = "activity";
    public static final String TASK_TYPE_AIRPORT = "airport";
    /**
     * TASK_FORM_SINGLE 0 and TASK_FORM_MULTI 1 are ints, while the TASK_FORM field below holds a
     * string.
     */
    public static final int TASK_FORM_SINGLE = 0;
    public static final int TASK_FORM_MULTI = 1;
    /**
     * TASK_FORM holds "task_type", the same text as TASK_TYPE, so the two fields are equal strings
     * and any lookup made with one matches the other.
     */
    public static final String TASK_FORM = "task_type";
    public static final String TASK_RESPONSE_MESSAGE = "task_response_message";
    public static final String TASK_MODIFY_ENTITY = "task_modify_entity";

    public static final String TASK_REWARD = "task_reward";
    public static final String USER_NAME = "user_name";
    public static final String USER_MAIL = "user_mail";
    public static final String USER_PHONE = "user_phone";
    public static final String TASK_REWARD_ACCEPT_COINS = "task_reward_accept_coins";
    public static final String TASK_CONFIRMED_CANDIDATES = "task_confirmed_candidate";
    public static final String CONFIRMED_CANDIDATE = "confirmed_candidate";
    public static final String OPEN_NEARBY = "open_nearby";

    /**
     * CHOOSE_CANDIDATE 3, VIEW_FORMER 2 and FLYERS_PHOTOS 4 are separate int codes with distinct
     * values; a new code meant to sit beside them needs a value none of them uses.
     */
    public static final int CHOOSE_CANDIDATE = 3;
    public static final String PICTURE_POSITION = "picture_position";
    public static final String PICTURES = "pictures";
    public static final String PICTURES_SIZE = "pictures_size";
    public static final String PICTURES_MAX_SIZE = "pictures_max_size";
    public static final String TASK_APPLICANT_LIST = "task_applicant_list";
    public static final String FLY_FIELD_ID = "fly_field_id";
    public static final String FLY_FIELD_NAME = "fly_field_name";
    public static final String FLY_FIELD_COMMENT = "fly_field_comment";
    public static final String FLY_FIELD_BANNER_PICTURE = "fly_field_banner_picture";
    /**
     * LOCATION_LATLNG is a single key, while TASK_LOCATION_LATITUDE and TASK_LOCATION_LONGITUDE
     * below hold the two coordinates under separate keys.
     */
    public static final String LOCATION_LATLNG = "location_latlng";
    public static final String TASK_PLACE = "task_place";
    public static final String TASK_THEME_PIC = "task_theme_pic_uri";
    public static final String TASK_THEME_PIC_ID = "task_theme_pic_id";
    public static final String TASK_LOCATION_LATITUDE = "task_location_latitude";
    public static final String TASK_LOCATION_LONGITUDE = "task_location_longitude";

    public static final String TASK_ADDRESS_COUNTRY_CODE = "task_address_country_code";
    public static final String TASK_ADDRESS_COUNTRY = "task_address_country";
    public static final String TASK_ADDRESS_CITY_CODE = "task_address_city_code";
    public static final String TASK_ADDRESS_CITY = "task_address_city";
    public static final String TASK_ADDRESS_INFO = "task_address_info";
    public static final String TASK_SELECT_COUNTRY_REGION = "task_select_country_region";

    public static final String RESULT_REFRESH = "is_refresh";

    public static final String TASK_PARTICIPANT_COMMENT = "task_participant_comment";
    /**
     * PARTICIAPNT_COMMENT 1 and SPONSOR_COMMENT 2 are distinct int codes; neither takes 0, the
     * default of an unset int field.
     */
    public static final int PARTICIAPNT_COMMENT = 1;
    public static final int SPONSOR_COMMENT = 2;
    public static final String USER_ID = "user_id";
    public static final String USER_STORE = "user_store";
    public static final String USER_IS_STORE = "user_is_store";
    public static final String USER_FOLLOW = "user_follow";
    public static final String USER_CONTACT = "user_contact";

    public static final int VIEW_FORMER = 2;
    public static final String TASK_SPONSOR = "task_sponsor";
    public static final String TASK_SPONSOR_EMAIL = "task_sponsor_email";

    public static final String SESSION_ID = "session_id";
    public static final String PRODUCT_SLUG = "product_slug";
    public static final String PRODUCT_SAME_CATEGORY = "product_same_category";
    /**
     * Unlike the snake_case key texts around it, PRODUCT_SLUG_HOME_TEACH holds a hyphenated slug.
     */
    public static final String PRODUCT_SLUG_HOME_TEACH = "dji-visiting-service";
    public static final String CATEGORY_SLUG = "category_slug";
    public static final String POST_FROM = "post_from";
    public static final String POST_FROM_FLY_FIELD = "post_from_fly_field";

    /**
     * SHOW_NORMAL, SHOW_EMPTY and SHOW_ERROR run 1 to 3 and leave 0 out, so an int field still at
     * Java's default 0 matches none of them.
     */
    public static final int SHOW_NORMAL = 1;
    public static final int SHOW_EMPTY = 2;
    public static final int SHOW_ERROR = 3;
    public static final String SESSION_IS_MY_GROUP = "is_my_group";

    public static final String TASK_IM_TYPE = "task_im_type";
    public static final String TASK_IM_TYPE_DEFAULT = "default";
    public static final String TASK_IM_TYPE_APPLY = "apply";
    /**
     * Several TASK_IM_TYPE_ values are camelCase words whose text differs from the field name, for
     * example TASK_IM_TYPE_FOLLOW holds "newEvent" and TASK_IM_TYPE_PICK holds "pickUser";
     * String.equals is case-sensitive, so "newevent" would not match.
     */
    public static final String TASK_IM_TYPE_FOLLOW = "newEvent";
    public static final String TASK_IM_TYPE_REWARD = "reward";
    public static final String TASK_IM_REWARD_VALUE = "reward_data";
    public static final String TASK_IM_TYPE_PICK = "pickUser";
    public static final String TASK_IM_TYPE_MODIFY = "eventModified";
    public static final String TASK_IM_TYPE_CANCEL = "cancelEvent";
    public static final String TASK_IM_TYPE_COMMENT = "comment";
    public static final String TASK_IM_TYPE_INTEREST = "interested";
    public static final String TASK_IM_REPLY_TO_REPLY = "replyToReply";

    public static final String ORDER_ID = "order_id";
    public static final String PAY_ORDER_ID = "pay_order_id";
    public static final String PAY_TOTAL_CENTS = "pay_total_cents";
    public static final String PAY_TYPE = "pay_type";


    public static final String ADDRESS_TYPE = "address_type";
    /**
     * The ADDRESS_TYPE_ codes 1 and 2 and the ADDRESS_FROM_ codes 1 to 3 overlap numerically, so
     * an int alone does not show which group it came from.
     */
    public static final int ADDRESS_TYPE_ADD = 1;
    public static final int ADDRESS_TYPE_EDIT = 2;
    public static final String ADDRESS_DATA = "address_data";
    public static final String ADDRESS_FROM = "address_from";
    public static final int ADDRESS_FROM_LIST = 1;
    public static final int ADDRESS_FROM_ORDER = 2;
    public static final int ADDRESS_FROM_PRODUCT_CART = 3;
    public static final String RESPONDENT_TYPE_EVENT = "event";
    public static final String RESPONDENT_TYPE_USER = "user";
    public static final String ADDRESS_NATION = "address_nation";


    /**
     * PAY_TYPE_NORMAL is 0, so an int field that was never set equals it; PAY_TYPE_PAY_AGAIN 1 is
     * the only other code in this pair.
     */
    public static final int PAY_TYPE_NORMAL = 0;
    public static final int PAY_TYPE_PAY_AGAIN = 1;


    public static final String TASK_DETAIL_INFO = "task_detail_info";
    public static final String TASK_LIST = "task_list";

    public static final String NEARBY_TO_LIST = "nearby_list";
    public static final String NEARBY_BASE_ACTIVITY = "base_activity";

    /**
     * PAY_METHOD_ALIPAY_UNION is declared apart from the other PAY_METHOD_ values in the pay group
     * below.
     */
    public static final String PAY_METHOD_ALIPAY_UNION = "alipay_unionpay";

    public static final String USER_LIST_TYPE = "user_list_type";
    public static final String FLY_SHOW_LIST = "show_list";
    public static final String FLY_SHOW_INDEX = "show_index";
    public static final String FLY_SHOW_MODEL = "show_model";

    public static final String PICTURE_URL = "picture_url";
    public static final String PICTURE_URLS = "picture_urls";
    public static final String PICTURE_SMALL_URLS = "picture_small_urls";
    public static final String TASK_DEVICE_LIST = "task_device_list";
    public static final String TASK_FLYERS_MESSAGE = "task_flyers_message";
    public static final String TASK_FLYERS_MESSAGE_REPLY_TO_ID = "task_flyers_message_reply_to_id";
    public static final String TASK_FLYERS_MESSAGE_REPLY_TO_NAME = "task_flyers_message_reply_to_name";
    public static final String NEARBY_FROM_RECOMMEND = "nearby_from_recommend";
    public static final String NEARBY_RECOMMEND_LIST = "nearby_recommend_list";

    public static final String TASK_NEED_INTEREST = "task_interest";


    public static final String ORDER_QUERY = "order_query";
    /**
     * ORDER_STATUS_CHECK holds "finance_checking" and ORDER_STATUS_CONFIRM holds
     * "payment_confirm", so the field names and their texts do not match word for word.
     */
    public static final String ORDER_STATUS_CHECK = "finance_checking";
    public static final String ORDER_STATUS_CONFIRM = "payment_confirm";
    public static final String ORDER_STATUS_PENDING = "pending";

    //web view
    public static final String WEB_TITLE = "web_title";
    public static final String WEB_URL = "web_url";
    /**
     * WEB_HEADER_HIDE holds "web_hide_header", with the words in a different order from the field
     * name.
     */
    public static final String WEB_HEADER_HIDE = "web_hide_header";

    //long term task
    public static final String LONG_TERM_TASK = "long_term_task";

    //pay
    public static final String PAY_METHOD = "pay_method";
    /**
     * The PAY_METHOD_ values are all distinct, but "paypal" and "cybersource" are prefixes of
     * "paypal_express" and "cybersource_new", so a startsWith test would not separate them while
     * equals does.
     */
    public static final String PAY_METHOD_PAYPAL = "paypal";
    public static final String PAY_METHOD_VISA = "visa";
    public static final String PAY_METHOD_PAYPAL_EXPRESS = "paypal_express";
    public static final String PAY_METHOD_ALIPAY = "alipay";
    public static final String PAY_METHOD_CASH_ON = "cash_on_delivery";
    public static final String PAY_METHOD_CYBERSOURCE = "cybersource";
    public static final String PAY_METHOD_CYBERSOURCE_NEW = "cybersource_new";
    public static final String PAY_NATION = "pay_nation";
    public static final String PAY_METHOD_WECHAT = "wxpay";

    public static final String PAY_METHOD_FREE = "free";
    public static final String TASK_FORMER_CANDIDATE_LIST = "task_former_candidate_list";
    public static final String FORMER_CONFIRMED_CANDIDATE = "former_confirmed_candidate";
    public static final String PAY_METHOD_FROM = "pay_method_from";
    /**
     * PAY_METHOD_FROM_ADDRESS 1 and PAY_METHOD_FROM_ORDER_CREATE 2 reuse numbers also taken by the
     * ADDRESS_TYPE_ and ADDRESS_FROM_ codes.
     */
    public static final int PAY_METHOD_FROM_ADDRESS = 1;
    public static final int PAY_METHOD_FROM_ORDER_CREATE = 2;
    public static final String FORMER_APPLICANT = "former_applicant";
    public static final String ALLOW_ONLOOKERS = "allow_onlookers";

    public static final String COMMENT_LIST = "comment_list";

    public static final int FLYERS_PHOTOS = 4;

    /**
     * TYPE_FLY_FIELD and TYPE_REMARK, like FROM_HOME, CITY_ENTITY, CITY and CITY_CODE below, lack
     * final: any code can reassign them for every user in the process, and they are not
     * compile-time constants, so they cannot label a switch case and are read at runtime instead
     * of copied into callers.
     */
    public static String TYPE_FLY_FIELD = "FlyField";
    public static String TYPE_REMARK = "Remark";
    public static String FROM_HOME = "from_home";

    public static final String PICTURE_MODEL_LIST = "picture_model_list";

    /**
     * CITY_ENTITY, CITY and CITY_CODE are also non-final static fields with the same runtime
     * behaviour as TYPE_FLY_FIELD.
     */
    public static String CITY_ENTITY = "city_entity";
    public static String CITY = "city";
    public static String CITY_CODE = "city_code";

    public static final String NEARBY_PILOT_STORY_LIST = "nearby_pilot_story_list";
    public static final String NEARBY_PILOT_STORY_IMAGE = "nearby_pilot_story_image";

    public static final String TASK_POST_ENTITY = "task_post_entity";
    public static final String NEARBY_IS_MYSELF = "nearby_is_myself";

    /**
     * Each of the five FEEDBACK_TYPE_ values begins with the text of FEEDBACK_TYPE plus an
     * underscore, so a startsWith test on that text matches every value as well as the key itself.
     */
    public static final String FEEDBACK_TYPE = "feedback_type";
    public static final String FEEDBACK_TYPE_FEEDBACK = "feedback_type_feedback";
    public static final String FEEDBACK_TYPE_HOT_ZONE = "feedback_type_hot_zone";
    public static final String FEEDBACK_TYPE_CANCEL = "feedback_type_cancel";
    public static final String FEEDBACK_TYPE_REPORT = "feedback_type_report";
    public static final String FEEDBACK_TYPE_COMPLAIN = "feedback_type_complain";
    public static final String NEARBY_POSTER_RECOMMEND_LIST = "nearby_poster_recommend_list";
    public static final String PICTURE_HOT = "picture_hot";
    public static final String NEARBY_MAP_POSTER = "nearby_map_poster";

    public static final String PICTURE_MODEL = "picture_model";

    /**
     * The field name and its text are spelled differently; search by the exact literal when
     * tracing this value.
     */
    public static final String PICTURE_SKYPXEL_LIST = "picture_skypixel_list";

}
