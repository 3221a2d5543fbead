/*
 * Provides the app's general network calls: sending SMS codes, file upload, refresh-token renewal
 * and downloading remote .agc files, each run through BaseModel's safeRequest. Uploading takes two
 * steps: uploadInfo returns an UploadInfoBean, whose uploadUrl, token, objectKey and fileName then
 * drive one of the two upload overloads. Those overloads differ only in how the multipart file
 * part is built, from a content Uri or from a File. Every .agc getter chooses a test or prod
 * folder from MyApplication.testServer at call time and delegates to agcFile. The companion keeps
 * one lazily created, shared instance.
 */
package com.elnoza.floatingclock.partGeneral.mvvm.model

import android.net.Uri
import com.elnoza.common.network.request.EmptyDataResponseWrapper
import com.elnoza.common.network.request.ResponseWrapper
import com.elnoza.floatingclock.MyApplication
import com.elnoza.floatingclock.api.GeneralApiService
import com.elnoza.floatingclock.partGeneral.CodeType
import com.elnoza.floatingclock.partGeneral.bean.UploadInfoBean
import com.elnoza.floatingclock.partGeneral.bean.UploadResponse
import com.elnoza.floatingclock.user.UserData
import com.elnoza.floatingclock.user.bean.UserBean
import com.elnoza.mvvm.base.BaseModel
import params.ParamBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.net.HttpURLConnection

class GeneralModel(
    private val api: GeneralApiService
) : BaseModel() {

    suspend fun getSmsCode(
        type: CodeType,
        account: String
    ): EmptyDataResponseWrapper = safeRequest(true) {
        // The request carries type.value under "smsType" and the account string under "phone".
        api.sendSMS(ParamBuilder(
            "smsType" to type.value,
            "phone" to account
        ))
    }

    suspend fun uploadInfo(
        ext: String
    ): ResponseWrapper<UploadInfoBean> = safeRequest(false) {
        api.uploadFileInfo(ext)
    }

    suspend fun upload(
        info: UploadInfoBean, uri: Uri
    ): UploadResponse = safeRequest(false) {
        // token and objectKey are optional, so a missing one is passed to api.upload as null
        // rather than as an empty part.
        val cosToken = info.token?.toRequestBody("text/plain".toMediaType())
        val objectKey = info.objectKey?.toRequestBody("text/plain".toMediaType())
        // The part's filename comes from the bean's fileName, defaulting to an empty string, and
        // nothing is taken from the Uri itself.
        val filePart = uri.uriToMultipart("file", info.fileName.orEmpty())
        api.upload(info.uploadUrl.orEmpty(), filePart, cosToken, objectKey)
    }

    suspend fun upload(
        info: UploadInfoBean, file: File
    ): UploadResponse = safeRequest(false) {
        val cosToken = info.token?.toRequestBody("text/plain".toMediaType())
        val objectKey = info.objectKey?.toRequestBody("text/plain".toMediaType())
        // Unlike the Uri overload, this one uses the file's own name and a MIME type guessed from
        // its extension.
        val filePart = file.fileToMultipartPart("file")
        api.upload(info.uploadUrl.orEmpty(), filePart, cosToken, objectKey)
    }

    /**
     * The default is evaluated on every call, so it reads the refresh token currently stored in
     * UserData.
     */
    suspend fun updateRefreshToken(
        refreshToken: String? = UserData.getRefreshToken()
    ): ResponseWrapper<UserBean> = safeRequest(false) {
        api.updateRefreshToken(ParamBuilder(
            "refreshToken" to refreshToken
        ))
    }

    /**
     * For example, with testServer true the URL ends in "/test/linkLibrary.agc".
     */
    suspend fun getLinkList(): ByteArray = agcFile(
        "https://files.example/app/floatingclock/${
            if(MyApplication.testServer) "test" else "prod"
        }/linkLibrary.agc"
    )

    suspend fun getLinkIconList(): ByteArray = agcFile(
        "https://files.example/app/floatingclock/${
            if(MyApplication.testServer) "test" else "prod"
        }/linkIconMatch.agc"
    )

    suspend fun getAppInfo(): ByteArray = agcFile(
        "https://files.example/app/floatingclock/${
            if(MyApplication.testServer) "test" else "prod"
        }/links.agc"
    )

    suspend fun getTimeSource(): ByteArray = agcFile(
        "https://files.example/app/floatingclock/${
            if(MyApplication.testServer) "test" else "prod"
        }/timeSource.agc"
    )

    suspend fun getVersionCtrl(): ByteArray = agcFile(
        "https://files.example/app/floatingclock/${
            if(MyApplication.testServer) "test" else "prod"
        }/versionCtrl.agc"
    )

    suspend fun getPingServer(): ByteArray = agcFile(
        "https://files.example/app/floatingclock/${
            if(MyApplication.testServer) "test" else "prod"
        }/ping.agc"
    )

    suspend fun getUrlConversion(): ByteArray = agcFile(
        "https://files.example/app/floatingclock/${
            if(MyApplication.testServer) "test" else "prod"
        }/urlConversion.agc"
    )

    /**
     * GET agc file and return its content as byte array.
     * A "not modified" response yields an empty array.
     */
    suspend fun agcFile(
        url: String
    ): ByteArray {
        return safeRequest(true) {
            val response = api.agcFile(url)
            // A 304 is the only path that returns an empty array, because a successful response
            // with an empty body throws below, so callers can treat empty as "unchanged".
            if (!response.isSuccessful) {
                if (response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) return@safeRequest ByteArray(0)
                throw Exception("HTTP ${response.code()} ${response.message()}")
            }
            // bytes() reads the whole body into memory at once.
            val bytes = response.body()?.bytes()
            if (bytes == null || bytes.isEmpty()) throw Exception("Empty Response Body")
            bytes
        }
    }

    private fun Uri.uriToMultipart(
        partName: String,
        filename: String
    ): MultipartBody.Part {
        // ContentResolver.getType can return null for an unknown type, which leaves mediaType
        // null.
        val contentType =
            MyApplication.instance
                .contentResolver
                .getType(this)

        val mediaType = contentType?.toMediaTypeOrNull()

        // The part body is built from the resolved media type and this Uri.
        return GeneralModelClosure(mediaType, this).let { body ->
            MultipartBody.Part.createFormData(
                partName,
                filename,
                body
            )
        }
    }

    private fun File.guessMimeType(): String {
        // The extension is lowercased, so "PHOTO.JPG" maps to image/jpeg, while a name with no
        // extension falls back to application/octet-stream.
        return when (extension.lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "pdf" -> "application/pdf"
            "heic", "heif" -> "image/heic"
            else -> "application/octet-stream"
        }
    }

    fun File.fileToMultipartPart(
        partName: String,
        mimeType: String? = null
    ): MultipartBody.Part {
        // An explicit mimeType overrides the guess, and a malformed string gives a null media
        // type.
        val mediaType = (mimeType ?: guessMimeType()).toMediaTypeOrNull()
        val requestBody = asRequestBody(mediaType)
        return MultipartBody.Part.createFormData(partName, name, requestBody)
    }

    companion object {
        /**
         * Each read calls getInstance with the default service, which returns the existing
         * singleton once one has been created.
         */
        val instance get() = getInstance()

        @Volatile
        private var INSTANCE: GeneralModel? = null

        fun getInstance(
            api: GeneralApiService = GeneralApiService.service()
        ): GeneralModel {
            // Double-checked locking: @Volatile makes the stored instance visible to other
            // threads. The api argument is used only when the first instance is created and is
            // ignored on later calls.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: GeneralModel(api).also { INSTANCE = it }
            }
        }

        fun getDefaultInstance(): GeneralModel
            = getInstance()
    }
}
