/*
 * Turns a gson bundle response into the ibl Bundles model. parseBundles, the only public function,
 * sends each result through parseBundle. parseBundle checks the required properties, hands each
 * entity to parseEntity, and passes the optional journey, image, message and preferences to their
 * converters. A missing required property throws RequiredPropertyMissingException out of
 * parseBundles, so one bad bundle or entity fails the whole response. Unknown type strings do not
 * throw; they fall back to a default or unknown enum value.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.BundleImage
import uk.co.quarator.ibl.models.BundleJourney
import uk.co.quarator.ibl.models.BundleMessage
import uk.co.quarator.ibl.models.BundleTitle
import uk.co.quarator.ibl.models.Bundle
import uk.co.quarator.ibl.models.Bundles
import uk.co.quarator.ibl.models.IblBundleJourneyType
import uk.co.quarator.ibl.models.IblBundleMessageType
import uk.co.quarator.ibl.models.IblBundleType
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonBundle
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonBundleImage
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonBundleJourney
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonBundleMessage
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonBundles
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonPreferences
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

/**
 * Null and any unlisted string both map to DEFAULT, so an unrecognised bundle type is read as a
 * default bundle rather than rejected.
 */
private fun parseBundleType(type: String?): IblBundleType {
    return when (type) {
        "default" -> IblBundleType.DEFAULT
        "next" -> IblBundleType.NEXT
        "event" -> IblBundleType.EVENT
        "hero" -> IblBundleType.HERO
        "recommendation" -> IblBundleType.RECOMMENDATION
        else -> IblBundleType.DEFAULT
    }
}

private fun parseBundle(bundle: IblJsonBundle): Bundle {
    // Checks run in this order and the first missing property is the one reported, so a bundle
    // lacking both id and title reports id.
    if (bundle.id == null) {
        throw RequiredPropertyMissingException(bundle::id)
    }
    if (bundle.title == null) {
        throw RequiredPropertyMissingException(bundle::title)
    }
    if (bundle.title.default == null) {
        throw RequiredPropertyMissingException(bundle.title::default)
    }
    if (bundle.entities == null) {
        throw RequiredPropertyMissingException(bundle::entities)
    }

    val id = bundle.id
    val title = BundleTitle(bundle.title.default)
    // Null entries are dropped, but a non-null entity that fails to parse throws and aborts the
    // bundle; for example [null, episode] yields one entity.
    val entities = bundle.entities.mapNotNull { it?.parseEntity() }
    val journey = bundle.journey?.let { parseBundleJourney(it) }
    val type = parseBundleType(bundle.type)
    val image = bundle.image?.let { parseBundleImage(it) }
    val message = bundle.message?.let { parseBundleMessage(it) }
    val preferences = bundle.preferences?.let(IblJsonPreferences::toPreferences)

    return Bundle(
            id,
            title,
            entities,
            journey,
            type,
            image,
            message,
            preferences)
}

private fun parseBundleImage(image: IblJsonBundleImage): BundleImage {
    return if (image.default == null) {
        throw RequiredPropertyMissingException(image::default)
    } else {
        BundleImage(image.default)
    }
}

private fun parseBundleJourney(journey: IblJsonBundleJourney): BundleJourney {
    if (journey.id == null) {
        throw RequiredPropertyMissingException(journey::id)
    }

    // Only id is required; a null or unlisted type still gives a journey, typed UNKNOWN.
    return when (journey.type) {
        "user" -> BundleJourney(journey.id, IblBundleJourneyType.USER)
        "category" -> BundleJourney(journey.id, IblBundleJourneyType.CATEGORY)
        "group" -> BundleJourney(journey.id, IblBundleJourneyType.GROUP)
        "bundle" -> BundleJourney(journey.id, IblBundleJourneyType.BUNDLE)
        "programme" -> BundleJourney(journey.id, IblBundleJourneyType.PROGRAMME)
        else -> BundleJourney(journey.id, IblBundleJourneyType.UNKNOWN)
    }
}

private fun parseBundleMessage(message: IblJsonBundleMessage): BundleMessage {
    if (message.text == null) {
        throw RequiredPropertyMissingException(message::text)
    }

    // A null type takes the null branch and then the elvis, so it ends as UNKNOWN just like any
    // unrecognised string; only "error" and "empty" get their own value.
    val messageType = when (message.type) {
        null -> null
        "error" -> IblBundleMessageType.ERROR
        "empty" -> IblBundleMessageType.EMPTY
        else -> IblBundleMessageType.UNKNOWN
    } ?: IblBundleMessageType.UNKNOWN

    return BundleMessage(message.text, messageType)
}

/**
 * Null results throws, while an empty list gives empty Bundles; map rather than mapNotNull means
 * any failing bundle throws here with no partial result.
 */
fun IblJsonBundles.parseBundles(): Bundles = Bundles(this.results?.map(::parseBundle) ?: throw RequiredPropertyMissingException(this::results))
