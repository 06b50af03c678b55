/*
 * A link entity's target URL and display texts, each held in its own variant object.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonLink(val id: String?,
                  val url: String?,
                  val title: IblJsonDefaultText?,
                  val subtitle: IblJsonDefaultText?,
                  val labels: IblJsonLinkLabels?,
                  val image: IblJsonDefaultText?,
                  val synopsis: IblJsonSmallText?)

/**
 * Holds just the promotion label, which may be null.
 */
class IblJsonLinkLabels(val promotion: String?)
