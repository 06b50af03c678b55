/*
 * Turns bytes from another fetcher into an instance of the given Gson model class. Fetch failures
 * pass through untouched, and malformed JSON becomes a ParseError holding the exception text.
 */
package uk.co.quarator.iplayer.config

import app.result.Failure
import app.result.Result2
import app.result.Success
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class JsonConfigParser<out GSONConfigClass : Any>(private val gsonConfigClass: Class<GSONConfigClass>,
                                                  private val fetchByteArray: () -> Result2<ByteArray, ConfigError>
):  () -> Result2<GSONConfigClass, ConfigError> {

    private fun parseJson(byteArrayResult: Success<ByteArray, ConfigError>): Result2<GSONConfigClass, ConfigError> {
        return try {
            val gson = Gson()
            val bytes = byteArrayResult.success
            // String(bytes) decodes with the platform default charset, which is UTF-8 on Android.
            val string = String(bytes)
            val config = gson.fromJson(string, gsonConfigClass)
            Success(config)
        } catch (e: JsonSyntaxException) {
            Failure(ConfigError.ParseError(e.toString()))
        }
    }

    override fun invoke(): Result2<GSONConfigClass, ConfigError> {

        val result = fetchByteArray()

        return when(result) {
            is Success -> parseJson(result)
            is Failure -> Failure(result.failure)
        }
    }
}
