/*
 * Picks the concrete entity class for a polymorphic JSON object from its __typename field. The
 * response parsers register it as a type-hierarchy adapter for IblJsonEntity, so Gson calls
 * deserialize for each value declared as that type or a subtype.
 */
package uk.co.quarator.iplayer.iblclient.parser

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonEntity
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonEpisodeEntity
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonLinkEntity
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonRecommendationEntity
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonWatchingEntity

internal class IblEntityDeserializer : JsonDeserializer<IblJsonEntity?> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): IblJsonEntity? {
        // asJsonObject throws if the element is not an object, and a missing __typename makes get
        // return null so asString fails; either error escapes the surrounding fromJson call.
        val jsonObject = json.asJsonObject
        val typename = jsonObject
                .get("__typename")
                .asString
        // Each known name is parsed with a fresh Gson that has no adapters, so this deserializer
        // is not re-entered for the subtype itself. An unknown name yields null rather than an
        // error.
        return when (typename) {
            "LinkEntity" -> Gson().fromJson(
                    jsonObject,
                    IblJsonLinkEntity::class.java
            )
            "WatchingEntity" -> Gson().fromJson(
                    jsonObject,
                    IblJsonWatchingEntity::class.java
            )
            "EpisodeEntity" -> Gson().fromJson(
                    jsonObject,
                    IblJsonEpisodeEntity::class.java
            )
            "RecommendationEntity" -> Gson().fromJson(
                    jsonObject,
                    IblJsonRecommendationEntity::class.java
            )
            else -> null
        }
    }
}
