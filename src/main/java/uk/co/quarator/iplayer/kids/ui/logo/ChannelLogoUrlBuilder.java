/*
 * Builds a channel's logo image URL by filling a format template from the config source. The slots
 * are filled with a fixed folder name, the image folder, the channel id and an active or inactive
 * logo name.
 */
package uk.co.quarator.iplayer.kids.ui.logo;

import uk.co.quarator.iplayer.kids.configuration.ConfigLists;

public class ChannelLogoUrlBuilder {
   private final String channelId;
   private final String imageFolder;
   private final String logoPrefix;
   private boolean active;
   private ConfigLists urlTemplateSource;

   public ChannelLogoUrlBuilder(String channelId, String imageFolder,
                                String logoPrefix,
                                boolean active,
                                ConfigLists urlTemplateSource) {
      this.channelId = channelId;
      this.imageFolder = imageFolder;
      this.logoPrefix = logoPrefix;
      this.active = active;
      this.urlTemplateSource = urlTemplateSource;
   }


   private String buildUrl(String template) {
      String url = null;
      // A missing template gives a null URL rather than an exception.
      if (template != null) {
         String logo;
         // With a logoPrefix of abc, active gives abc_shows_logo_active and inactive gives
         // abc_shows_logo_inactive.
         if (active) {
            logo = logoPrefix + "_shows_logo_active";
         } else {
            logo = logoPrefix + "_shows_logo_inactive";
         }
         // The arguments fill %s slots in this order. A template with fewer slots ignores the
         // extra arguments, while one with more slots throws MissingFormatArgumentException.
         url = String.format(template, "kids_channel_icons", imageFolder, channelId, logo);
      }
      return url;
   }

   public String getLogoUrl() {
      // The template is read from the source on every call rather than stored.
      return buildUrl(urlTemplateSource.getDefaultId());
   }
}
