/*
 * Declares the HTTP API for Retrofit 1. Each method maps to one server path, and a RestAdapter
 * built on url turns a call into an asynchronous request. Every method returns void and hands the
 * raw retrofit.client.Response to its Callback, so no converter maps the body onto About, Delivery
 * or the other models; the caller reads and parses it. @FormUrlEncoded methods send their @Field
 * values as a form body whose keys are the annotation strings, not the Java parameter names.
 * Several paths serve both a GET with no fields and a POST with fields, and only the method and
 * body tell them apart.
 */
package com.calvitia.dpadvisors.help;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.mime.MultipartTypedOutput;

/**
 * url is an implicitly public static final constant evaluated once, when the interface is
 * initialized. api.url therefore has to be set before anything first reads url, and later changes
 * to the property are not seen.
 */
public interface RetrfitInterface {
    /**
     * Base endpoint for the RestAdapter; the method paths below are relative to it. Some paths are
     * bare names and others are .php files, so each must be kept exactly as written. The system
     * property api.url, when set, takes the place of the literal.
     */
    String url = System.getProperty("api.url", "https://service.example/index.php/Api/");

    /**
     * Form keys are case-sensitive. Device_Token is capitalised while device_id is not, and both
     * must be sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/loginapi")
    void Get_loginapi(@Field("username") String username,
                      @Field("password") String password,
                      @Field("Device_Token") String Device_Token,
                      @Field("device_id") String device_id,
                      Callback<retrofit.client.Response> callback);

    /**
     * Posts seven form fields. Keys such as user_username and refreal_id go out verbatim, so
     * respelling one changes the field the server receives.
     */
    @FormUrlEncoded
    @POST("/UserInsert")
    void Get_UserInsert(@Field("fullname") String fullname,
                        @Field("user_username") String user_username,
                        @Field("user_password") String user_password,
                        @Field("email") String email,
                        @Field("mobile") String mobile,
                        @Field("device_id") String device_id,
                        @Field("refreal_id") String refreal_id,
                        Callback<retrofit.client.Response> callback);
    /**
     * Sends the otp under the same device_id key used by Get_loginapi and Get_UserInsert.
     */
    @FormUrlEncoded
    @POST("/verifyotp")
    void Get_verifyotp(@Field("otp") String otp,
                       @Field("device_id") String device_id,
                       Callback<retrofit.client.Response> callback);
    /**
     * Posts enquiry text with device_id. The reply reaches the Callback unparsed.
     */
    @FormUrlEncoded
    @POST("/insertenquiry")
    void Get_insertenquiry(@Field("enquiry") String enquiry,
                           @Field("device_id") String device_id,
                           Callback<retrofit.client.Response> callback);

    /**
     * GET with no parameters. Get_fetchintraday_close posts to the same path with a closetrade
     * field.
     */
    @GET("/fetchintraday")
    void Get_fetchintraday(Callback<retrofit.client.Response> callback);

    /**
     * GET counterpart of Get_fetchoption_close on /fetchoption.
     */
    @GET("/fetchoption")
    void Get_fetchoption(Callback<retrofit.client.Response> callback);

    /**
     * The Java name says fetchpremiumcall but the path is /premiumcall; only the path string is
     * requested.
     */
    @GET("/premiumcall")
    void Get_fetchpremiumcall(Callback<retrofit.client.Response> callback);

    /**
     * GET on /fetchdelivery with no parameters; it pairs with Get_fetchdelivery_close.
     */
    @GET("/fetchdelivery")
    void Get_fetchdelivery(Callback<retrofit.client.Response> callback);

    /**
     * GET counterpart of Get_fetchcommodity_close.
     */
    @GET("/fetchcommodity")
    void Get_fetchcommodity(Callback<retrofit.client.Response> callback);

    /**
     * GET counterpart of Get_fetchfuture_close.
     */
    @GET("/fetchfuture")
    void Get_fetchfuture(Callback<retrofit.client.Response> callback);

    @GET("/termsview")
    void Get_termsview(Callback<retrofit.client.Response> callback);

    /**
     * The method name Get_Diclaimer differs in spelling from the path /disclaimerview, and callers
     * must use the Java name as written.
     */
    @GET("/disclaimerview")
    void Get_Diclaimer(Callback<retrofit.client.Response> callback);

    @GET("/aboutus")
    void Get_aboutus(Callback<retrofit.client.Response> callback);
    /**
     * GET with no parameters on /knowledgeview.
     */
    @GET("/knowledgeview")
    void Get_knowledgeview(Callback<retrofit.client.Response> callback);

    @GET("/bannerview")
    void Get_bannerview(Callback<retrofit.client.Response> callback);

    /**
     * Same path as the GET Get_fetchintraday, but sent as a form POST whose only field is
     * closetrade.
     */
    @FormUrlEncoded
    @POST("/fetchintraday")
    void Get_fetchintraday_close(@Field("closetrade") String closetrade,
                                 Callback<retrofit.client.Response> callback);

    /**
     * POST to /fetchoption with closetrade as the only field.
     */
    @FormUrlEncoded
    @POST("/fetchoption")
    void Get_fetchoption_close(@Field("closetrade") String closetrade,
                               Callback<retrofit.client.Response> callback);
    /**
     * POST to /premiumcall carrying closetrade; it shares the path with Get_fetchpremiumcall.
     */
    @FormUrlEncoded
    @POST("/premiumcall")
    void Get_fetchpremiumcall_close(@Field("closetrade") String closetrade,
                                    Callback<retrofit.client.Response> callback);

    /**
     * POST to /fetchdelivery carrying closetrade.
     */
    @FormUrlEncoded
    @POST("/fetchdelivery")
    void Get_fetchdelivery_close(@Field("closetrade") String closetrade,
                                 Callback<retrofit.client.Response> callback);

    /**
     * POST to /fetchcommodity carrying closetrade.
     */
    @FormUrlEncoded
    @POST("/fetchcommodity")
    void Get_fetchcommodity_close(@Field("closetrade") String closetrade,
                                  Callback<retrofit.client.Response> callback);
    /**
     * POST to /fetchfuture carrying closetrade.
     */
    @FormUrlEncoded
    @POST("/fetchfuture")
    void Get_fetchfuture_close(@Field("closetrade") String closetrade,
                               Callback<retrofit.client.Response> callback);

    /**
     * From here most paths name .php files under the same endpoint. This one posts user and
     * feedback.
     */
    @FormUrlEncoded
    @POST("/feedback.php")
    void Feedback(@Field("user") String user,
                  @Field("feedback") String feedback,
                 Callback<retrofit.client.Response> callback);

    /**
     * Sends user, search and category in one form. An empty search string is still sent as an
     * empty field.
     */
    @FormUrlEncoded
    @POST("/allpost.php")
    void Get_Toptreading(@Field("user") String user,
                         @Field("search") String search,
                         @Field("category") String category,
            Callback<retrofit.client.Response> callback);


    /**
     * The path spelling allreuestedpost.php is sent as written; a respelled path would request a
     * different file.
     */
    @FormUrlEncoded
    @POST("/allreuestedpost.php")
    void Get_response_post(@Field("user") String user,
            Callback<retrofit.client.Response> callback);


    /**
     * Posts only the user field to myrequestedpost.php.
     */
    @FormUrlEncoded
    @POST("/myrequestedpost.php")
    void Get_myrequestedpost(@Field("user") String user,
            Callback<retrofit.client.Response> callback);


    /**
     * Form keys are id and pwd and go out verbatim.
     */
    @FormUrlEncoded
    @POST("/resetpwd.php")
    void Get_resetpwd(@Field("id") String id,
                          @Field("pwd") String pwd,
                          Callback<retrofit.client.Response> callback);

    /**
     * Posts a single mob field.
     */
    @FormUrlEncoded
    @POST("/forgot.php")
    void Get_forgot(@Field("mob") String mob,
            Callback<retrofit.client.Response> callback);

    /**
     * Sends requestid and status. Unlike most methods here, the name has no Get_ prefix.
     */
    @FormUrlEncoded
    @POST("/requestedpost.php")
    void requestedpost(@Field("requestid") String requestid,
                       @Field("status") String status,
                       Callback<retrofit.client.Response> callback);


    /**
     * Posts time, date, post and user as separate strings. Date and time formats are left to the
     * caller.
     */
    @FormUrlEncoded
    @POST("/requestpost.php")
    void requestpost(@Field("time") String time,
                     @Field("date") String date,
                     @Field("post") String post,
                     @Field("user") String user,
            Callback<retrofit.client.Response> callback);


    /**
     * POST with a state field. Get_city_l requests the same /city.php by GET with no field.
     */
    @FormUrlEncoded
    @POST("/city.php")
    void Get_city(@Field("state") String state,
            Callback<retrofit.client.Response> callback);
    /**
     * Posts only user to advertisement.php.
     */
    @FormUrlEncoded
    @POST("/advertisement.php")
    void Get_advertisement(@Field("user") String user,
                           Callback<retrofit.client.Response> callback);

    @POST("/post1.php")
    void post(@Body MultipartTypedOutput attachments, Callback<retrofit.client.Response> callback);

    /**
     * Thirteen form fields. imgf, imgs and imgt are plain strings in the form, not file parts as
     * in the multipart post.
     */
    @FormUrlEncoded
    @POST("/post.php")
    void post1(@Field("user") String user,
               @Field("title") String title,
               @Field("description") String description,
               @Field("starttime") String starttime,
               @Field("startdate") String startdate,
               @Field("endtime") String endtime,
               @Field("enddate") String enddate,
               @Field("charge") String charge,
               @Field("imgf") String imgf,
               @Field("imgs") String imgs,
               @Field("imgt") String imgt,
               @Field("category") String category,
               @Field("subcategory") String subcategory,
            Callback<retrofit.client.Response> callback);

    /**
     * deletpost sends one post field to deletepost.php.
     */
    @FormUrlEncoded
    @POST("/deletepost.php")
    void deletpost(@Field("post") String post,
            Callback<retrofit.client.Response> callback);

    /**
     * delet_post sends both post and img to postimgdelete.php. The two near-identical names reach
     * different paths.
     */
    @FormUrlEncoded
    @POST("/postimgdelete.php")
    void delet_post(@Field("post") String post,
                    @Field("img") String img,
            Callback<retrofit.client.Response> callback);



    /**
     * The same thirteen keys as post1, except that post takes the first slot in place of user.
     */
    @FormUrlEncoded
    @POST("/updatepost.php")
    void updatepost(@Field("post") String post,
                    @Field("title") String title,
                    @Field("description") String description,
                    @Field("starttime") String starttime,
                    @Field("startdate") String startdate,
                    @Field("endtime") String endtime,
                    @Field("enddate") String enddate,
                    @Field("charge") String charge,
                    @Field("imgf") String imgf,
                    @Field("imgs") String imgs,
                    @Field("imgt") String imgt,
                    @Field("category") String category,
                    @Field("subcategory") String subcategory,
            Callback<retrofit.client.Response> callback);

    /**
     * GET with no fields on category.php.
     */
    @GET("/category.php")
    void Get_category(Callback<retrofit.client.Response> callback);
    /**
     * POST with a category field. Get_subcategory1 requests the same path by GET with no field.
     */
    @FormUrlEncoded
    @POST("/subcategory.php")
    void Get_subcategory(@Field("category") String category,
            Callback<retrofit.client.Response> callback);

    /**
     * GET counterpart of Get_city, sending no state.
     */
    @GET("/city.php")
    void Get_city_l(Callback<retrofit.client.Response> callback);

    @GET("/subcategory.php")
    void Get_subcategory1(Callback<retrofit.client.Response> callback);

    /**
     * Multipart counterpart of updatepost. The body is sent as given, as with post.
     */
    @POST("/updatepost1.php")
    void updatepost1(@Body MultipartTypedOutput attachments, Callback<retrofit.client.Response> callback);

    /**
     * Keys ID, date, department and fleg are sent exactly as written, including case.
     */
    @FormUrlEncoded
    @POST("/admintoday.php")
    void Get_admintoday(@Field("ID") String ID,
                        @Field("date") String date,
                        @Field("department") String department,
                        @Field("fleg") String fleg,
                        Callback<retrofit.client.Response> callback);

    /**
     * ID and uid are separate form keys and both are sent.
     */
    @FormUrlEncoded
    @POST("/today.php")
    void Get_today(@Field("ID") String ID,
                   @Field("uid") String uid,
                   @Field("date") String date,
                   Callback<retrofit.client.Response> callback);

    /**
     * Sends the same three keys as Get_thismonthdetail; only the path differs.
     */
    @FormUrlEncoded
    @POST("/thismonth.php")
    void Get_thismonth(@Field("ID") String ID,
                       @Field("uid") String uid,
                       @Field("month") String month,
                       Callback<retrofit.client.Response> callback);
    /**
     * ID, uid and month posted to thismonthdetail.php.
     */
    @FormUrlEncoded
    @POST("/thismonthdetail.php")
    void Get_thismonthdetail(@Field("ID") String ID,
                             @Field("uid") String uid,
                             @Field("month") String month,
                             Callback<retrofit.client.Response> callback);

    /**
     * Posts only ID and uid.
     */
    @FormUrlEncoded
    @POST("/overall.php")
    void Get_overall(@Field("ID") String ID,
                     @Field("uid") String uid,
                     Callback<retrofit.client.Response> callback);

    /**
     * Posts ID plus ename.
     */
    @FormUrlEncoded
    @POST("/employee.php")
    void Get_employee(@Field("ID") String ID,
                      @Field("ename") String ename,
                      Callback<retrofit.client.Response> callback);

    /**
     * img is a string field in the form, not a multipart file.
     */
    @FormUrlEncoded
    @POST("/suggetion.php")
    void Get_suggetion(@Field("ID") String ID,
                       @Field("uid") String uid,
                       @Field("suggetion") String suggetion,
                       @Field("img") String img,
                       Callback<retrofit.client.Response> callback);

    //////////////leave//////////////

    @FormUrlEncoded
    @POST("/leavecurrent.php")
    void Get_leavecurrent(@Field("ID") String ID,
                          @Field("uid") String uid,
                          @Field("month") String month,
                          Callback<retrofit.client.Response> callback);

    /**
     * year and month go as separate strings together with ID and department.
     */
    @FormUrlEncoded
    @POST("/admintmonth.php")
    void Get_admintmonth(@Field("ID") String ID,
                         @Field("year") String year,
                         @Field("department") String department,
                         @Field("month") String month,
                         Callback<retrofit.client.Response> callback);
    /**
     * fdate and tdate are plain strings. No ordering or format between them is checked here.
     */
    @FormUrlEncoded
    @POST("/leaverequest.php")
    void Get_leaverequest(@Field("ID") String ID,
                          @Field("uid") String uid,
                          @Field("fdate") String fdate,
                          @Field("tdate") String tdate,
                          @Field("reason") String reason,
                          @Field("leavetype") String leavetype,
                          Callback<retrofit.client.Response> callback);

    /**
     * ID, uid and month posted to leaveall.php.
     */
    @FormUrlEncoded
    @POST("/leaveall.php")
    void Get_leaveall(@Field("ID") String ID,
                      @Field("uid") String uid,
                      @Field("month") String month,
                      Callback<retrofit.client.Response> callback);
    /**
     * Sends both ID and id. Form keys are case-sensitive, so these are two distinct fields, and
     * renaming either to match the other would merge them.
     */
    @FormUrlEncoded
    @POST("/leaveup1.php")
    void Get_leaveup(@Field("ID") String ID,
                     @Field("id") String id,
                     @Field("flag") String flag,
                     Callback<retrofit.client.Response> callback);

    ///////////////loan/////////////////
    @FormUrlEncoded
    @POST("/lonerequest.php")
    void Get_lonerequest(@Field("ID") String ID,
                         @Field("uid") String uid,
                         @Field("lonea") String lonea,
                         @Field("emi") String emi,
                         Callback<retrofit.client.Response> callback);

    @FormUrlEncoded
    @POST("/loanup.php")
    void Get_aproved(@Field("ID") String ID,
                     @Field("id") String lid,
                     @Field("lamount") String lamount,
                     @Field("esm") String esm,
                     @Field("date") String date,
                     @Field("aby") String aby,
                     @Field("emi") String emi,
                     @Field("status") String status,
                     Callback<retrofit.client.Response> callback);
    //////////salary//////////
    @FormUrlEncoded
    @POST("/salary.php")
    void Get_salary(@Field("ID") String ID,
                    @Field("uid") String uid,
                    @Field("month") String month,
                    Callback<retrofit.client.Response> callback);
    /**
     * Posts only ID and uid, with no month.
     */
    @FormUrlEncoded
    @POST("/salarylast5month.php")
    void Get_salarylast5month(@Field("ID") String ID,
                              @Field("uid") String uid,
                              Callback<retrofit.client.Response> callback);
    /**
     * Posts a single ID field.
     */
    @FormUrlEncoded
    @POST("/department.php")
    void Get_department(@Field("ID") String ID,
            Callback<retrofit.client.Response> callback);

    /**
     * Posts uname and pwd to login.php, a path separate from the /loginapi used by Get_loginapi.
     */
    @FormUrlEncoded
    @POST("/login.php")
    void Login_UP(@Field("uname") String uname,
                  @Field("pwd") String pwd,
                  Callback<retrofit.client.Response> callback);


    /**
     * Eleven form fields. profileimg and idprofimg are strings inside the form, not multipart
     * files.
     */
    @FormUrlEncoded
    @POST("/registration.php")
    void Sign_UP(@Field("name") String name,
                 @Field("surname") String surname,
                 @Field("email") String email,
                 @Field("dob") String dob,
                 @Field("password") String password,
                 @Field("username") String username,
                 @Field("country") String country,

                 @Field("state") String state,
                 @Field("city") String city,

                 @Field("profileimg") String profileimg,
                 @Field("idprofimg") String idprofimg,
                 Callback<retrofit.client.Response> callback);


    /**
     * POST with a country field to state.php.
     */
    @FormUrlEncoded
    @POST("/state.php")
    void Get_state(@Field("country") String country,
            Callback<retrofit.client.Response> callback);


    /**
     * The same eleven keys as Sign_UP, in the same order, sent to userupdate1.php.
     */
    @FormUrlEncoded
    @POST("/userupdate1.php")
    void Get_userupdate1(@Field("name") String name,
                         @Field("surname") String surname,
                         @Field("email") String email,
                         @Field("dob") String dob,
                         @Field("password") String password,
                         @Field("username") String username,
                         @Field("country") String country,

                         @Field("state") String state,
                         @Field("city") String city,
                         @Field("profileimg") String profileimg,
                         @Field("idprofimg") String idprofimg,
                         Callback<retrofit.client.Response> callback);

}
