package uk.co.quarator.iplayer.iblclient.model.gson

/*
 * Shapes shared by several content-API objects: {"default": ...}, {"small": ...}, {"large": ...}
 * and {"small": ..., "medium": ..., "large": ...}.
 */

class IblJsonDefaultText(val default: String?)

class IblJsonSmallText(val small: String?)

class IblJsonLargeText(val large: String?)

class IblJsonSizedText(val small: String?, val medium: String?, val large: String?)
