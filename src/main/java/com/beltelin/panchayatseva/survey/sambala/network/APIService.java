/*
 * Declares the HTTP endpoints of the survey app as a Retrofit interface: Retrofit generates the
 * implementation, and each method only builds a Call that sends nothing until it is executed or
 * enqueued. The methods cover login and logout, session and context lookups, starting and ending a
 * panchayat survey with an OTP, per-record JSON sync, multipart bulk archive uploads, location
 * lists, host routing, map tiles, support data and OCR words. Every path is relative to the
 * client's base URL. Most paths carry the apiVersion prefix, so getDashboard("7") requests
 * 1/DashboardSummary?vId=7, while login and logout do not.
 */
package com.beltelin.panchayatseva.survey.sambala.network;

import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.survey.sambala.api.dto.DomainRouting;
import com.beltelin.panchayatseva.survey.sambala.api.dto.GMaps.GMapsTileDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.SupportDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.SurveyCompanyNamesListDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.dashboard.Dashboard;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.ContextModel;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.UserSession;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.DistrictResult;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.DivisionResult;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.MandalResult;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.PanchayatResult;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.VillageResult;
import com.beltelin.panchayatseva.survey.sambala.api.dto.pic2pay.EncChunkDto;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWordList;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIService {
    /**
     * Interface fields are implicitly public static final, which lets this constant be used inside
     * annotation values; changing it moves every prefixed path at once but leaves login and logout
     * untouched.
     */
    String apiVersion = "1";
    /**
     * routingLogout and signUpUserLogout map to the same unversioned path, so nothing in the
     * request tells them apart.
     */
    @GET("logout")
    Call<Void> routingLogout();

    @GET("logout")
    Call<Void> signUpUserLogout();

    /**
     * All three login-style methods post a JSON body to the same unversioned path; the Void result
     * means callers see only the status and headers.
     */
    @POST("login")
    Call<Void> login(@Body JsonObject jsonObject);

    @POST("login")
    Call<Void> invokeRegisterAuth(@Body JsonObject jsonObject);

    @POST("login")
    Call<Void> invokeRouteAuth(@Body JsonObject jsonObject);

    /**
     * The response body is turned into UserSession by whichever converter the Retrofit instance
     * registers.
     */
    @GET(APIService.apiVersion+"/UserSessionDto")
    Call<UserSession> getUserSession();

    @GET(APIService.apiVersion+"/CtxDto")
    Call<ContextModel> getContext();

    @POST(APIService.apiVersion+"/SurveyUserOtp")
    Call<Void> pushOtpData(@Body JsonObject jsonData);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null vId drops vId from the
     * URL instead of sending an empty value.
     */
    @GET(APIService.apiVersion+"/PanchayatSurveyEndReq")
    Call<Void> surveyStopOtpReq(@Query("id") String id, @Query("vId") String vId);

    @GET(APIService.apiVersion+"/PanchayatSurveyStart")
    Call<Dashboard> panchayatSurveyStart(@Query("id") String id, @Query("vId") String vId);

    @GET(APIService.apiVersion+"/DashboardSummary")
    Call<Dashboard> getDashboard(@Query("vId") String vId);

    /**
     * With id "5", vId "9" and otp "1234" the request becomes
     * 1/PanchayatSurveyEnd?id=5&vId=9&otp=1234.
     */
    @GET(APIService.apiVersion+"/PanchayatSurveyEnd")
    Call<Void> panchayatSurveyEnd(@Query("id") String id, @Query("vId") String vId, @Query("otp") String otp);

    //Offline Sync APIs
    @POST(APIService.apiVersion+"/OrgEmploy")
    Call<Void> syncPanchayatStaff(@Body JsonObject jsonData);

    /**
     * Each sync method posts one JSON object to its record type's versioned path; success can be
     * judged only from the HTTP status.
     */
    @POST(APIService.apiVersion+"/Advertisement")
    Call<Void> syncAdvertisement(@Body JsonObject jsonData);

    @POST(APIService.apiVersion+"/VacantLand")
    Call<Void> syncVacantLand(@Body JsonObject jsonData);

    @POST(APIService.apiVersion+"/Auction")
    Call<Void> syncAuction(@Body JsonObject jsonData);

    @POST(APIService.apiVersion+"/Trade")
    Call<Void> syncTradeLicense(@Body JsonObject jsonData);

    @POST(APIService.apiVersion+"/Kolagaram")
    Call<Void> syncKolagaram(@Body JsonObject jsonData);

    /**
     * This sync path names house, family and citizen together, while the matching bulk upload goes
     * to House/Bulk.
     */
    @POST(APIService.apiVersion+"/HouseFamilyCitizen")
    Call<Void> syncHouseFamilyCitizen(@Body JsonObject jsonData);

    @POST(APIService.apiVersion+"/PendingProperty")
    Call<Void> syncPendingProperty(@Body JsonObject jsonData);


    //Archive Sync APIs
    @Multipart
    @POST(APIService.apiVersion+"/Advertisement/Bulk")
    Call<Void> uploadAdvertisementArchiveData(@Part MultipartBody.Part file);

    @Multipart
    @POST(APIService.apiVersion+"/VacantLand/Bulk")
    Call<Void> uploadVacantLandArchiveData(@Part MultipartBody.Part file);

    @Multipart
    @POST(APIService.apiVersion+"/Trade/Bulk")
    Call<Void> uploadTradeLicenseArchiveData(@Part MultipartBody.Part file);

    @Multipart
    @POST(APIService.apiVersion+"/Auction/Bulk")
    Call<Void> uploadAuctionArchiveData(@Part MultipartBody.Part file);

    @Multipart
    @POST(APIService.apiVersion+"/Kolagaram/Bulk")
    Call<Void> uploadKolagaramArchiveData(@Part MultipartBody.Part file);

    @Multipart
    @POST(APIService.apiVersion+"/OrgEmploy/Bulk")
    Call<Void> uploadPanchayatStaffArchiveData(@Part MultipartBody.Part file);
    
    @Multipart
    @POST(APIService.apiVersion+"/House/Bulk")
    Call<Void> uploadHouseArchiveData(@Part MultipartBody.Part file);
    
    @Multipart
    @POST(APIService.apiVersion+"/PendingProperty/Bulk")
    Call<Void> uploadPendingPropertyArchiveData(@Part MultipartBody.Part file);

    //Invoice API
    @GET(APIService.apiVersion+"/Invoice/invoiceList")
    Call<Void> getInvoiceList(@Query("id") String id);

    /**
     * Each location list call takes a single id query and decodes into its own result type.
     */
    @GET(APIService.apiVersion+"/Division/list")
    Call<DivisionResult> getDivisionResult(@Query("id") String id);

    @GET(APIService.apiVersion+"/District/list")
    Call<DistrictResult> getDistrictResult(@Query("id") String id);

    @GET(APIService.apiVersion+"/Mandal/list")
    Call<MandalResult> getMandalResult(@Query("id") String id);

    @GET(APIService.apiVersion+"/Village/list")
    Call<VillageResult> getVillageResult(@Query("id") String id);

    @GET(APIService.apiVersion+"/Panchayat/list")
    Call<PanchayatResult> getPanchayatResult(@Query("id") String id);

    /**
     * getHostname and getStagingHostname share one path; any difference between them comes from
     * the client that creates the service.
     */
    @GET(APIService.apiVersion+"/Route/sb")
    Call<DomainRouting> getHostname();

    @GET(APIService.apiVersion+"/Route/sb")
    Call<DomainRouting> getStagingHostname();

    /**
     * With x "3", y "5" and z "4" the request is 1/gmap/tile?x=3&y=5&z=4.
     */
    @GET(APIService.apiVersion+"/gmap/tile")
    Call<GMapsTileDto> getTile(@Query("x") String x, @Query("y") String y, @Query("z") String z);

    /**
     * The query key comes from the annotation, so the Java parameter named method is sent as
     * cipher.
     */
    @GET(APIService.apiVersion+"/Pic2Pay/qrStr")
    Call<EncChunkDto> pic2PayApiCall(@Query("cipher") String method, @Query("encMethod") String encMethod);

    @POST(APIService.apiVersion+"/SurveyUser")
    Call<Void> surveyUser(@Body JsonObject jsonData);

    @GET(APIService.apiVersion+"/SupportDto/survey/sb")
    Call<SupportDto> getSupportData(@Query("lng") String lng);

    /**
     * This endpoint is reached with PUT, not POST like the other JSON uploads.
     */
    @PUT(APIService.apiVersion+"/BugReportDocument")
    Call<Void> reportDocument(@Body JsonObject jsonData);

    @GET(APIService.apiVersion+"/SurveyManpowerCompany/namesList")
    Call<SurveyCompanyNamesListDto> getSurveyCompaniesList();

    /**
     * The timestamp travels as text, so callers convert milliseconds to a string first.
     */
    @GET(APIService.apiVersion+"/AadhaarOCRWord")
    Call<OcrWordList> getOcrWords(@Query("createdTimeInMs") String createdTimeInMs);

    /**
     * The whole list is serialized by the registered converter into one request body.
     */
    @POST(APIService.apiVersion+"/AadhaarOCRWord")
    Call<Void> uploadOcrWords(@Body List<JsonObject> ocrWordList);
}
