/*
 * Gson deserializer that checks required keys before mapping a JSON object onto clazz with a plain
 * Gson, so no custom adapters apply to the fields. A STATUS_CODE other than the success code
 * returns at once, skipping the key checks for error payloads. Otherwise a missing STATUS_CODE, or
 * a missing USER_ID for LoginResponse or DATA_BUNDLE for BundleDataResponse, raises
 * JsonParseException, which the observers here map to E9009.
 */
package com.sysatix.tsubame.connection

import com.sysatix.tsubame.connection.apiresponse.BundleDataResponse
import com.sysatix.tsubame.connection.apiresponse.LoginResponse
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class DLJsonDeserializer<T>( private val clazz: Class<T> ) : JsonDeserializer<T>
{
    private val statusCode = "STATUS_CODE"
    private val userId = "USER_ID"
    private val dataBundle = "DATA_BUNDLE"

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T
    {
        // Jsonデータのデシリアライズ
        val jsonObject: JsonObject = json.asJsonObject
        var failAttr: String = ""

        if (jsonObject.has(statusCode))
        {
            val statusCode = jsonObject.get(this.statusCode)
            // The JSON text is compared, so only a numeric 10000 matches; a quoted "10000"
            // serializes with its quotes and takes the early return.
            if (statusCode != null && statusCode.toString() != DLObserver.SUCCESS_CODE.toString() )
            {
                return Gson().fromJson(jsonObject, clazz)
            }
        }
        else
        {
            failAttr = this.statusCode
        }

        // 特殊な必須項目チェック処理
        when (this.clazz.name){
            // A later missing key overwrites failAttr, so the message names only the last one
            // found.
            LoginResponse::class.java.name -> {
                if(!jsonObject.has(userId)){
                    failAttr = this.userId
                }
            }
            BundleDataResponse::class.java.name -> {
                if(!jsonObject.has(dataBundle)){
                    failAttr = this.dataBundle
                }
            }
        }

        if (failAttr.isNotEmpty()){
            throw JsonParseException("必須項目がありません。${this.clazz.name}:$failAttr")
        }

        return Gson().fromJson(jsonObject, clazz)
    }

}
