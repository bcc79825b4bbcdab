package com.zendavex.ipoint.api;

import com.google.gson.JsonObject;
import com.zendavex.ipoint.http.JYGClient;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 网页里选图后的图片上传：上传地址由网页给出，图片以 multipart 的 file 字段提交
 */
public class FileApi {

    public interface FileService {
        @Multipart
        @POST
        Call<JsonObject> uploadImageIdCard(@Url String url, @Part MultipartBody.Part file);

        @Multipart
        @POST
        Call<ResponseBody> uploadImage(@Url String url, @Part MultipartBody.Part file);
    }

    private static FileService service() {
        return JYGClient.getInstance().create(FileService.class);
    }

    /**
     * file.getName() becomes the part's filename, and the file's bytes are read when the request
     * body is written.
     */
    private static MultipartBody.Part filePart(File file) {
        return MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
    }

    /**
     * 上传证件等图片，返回 {"result": "...", "url": "..."}
     */
    public static void uploadImageIdCard(String url, File file, Callback<JsonObject> callback) {
        service().uploadImageIdCard(url, filePart(file)).enqueue(callback);
    }

    public static void uploadImage(String url, File file, Callback<ResponseBody> callback) {
        service().uploadImage(url, filePart(file)).enqueue(callback);
    }
}
