package elvofen.cartraveller;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Generates a Glide integration class for this app.
 * 配置glide
 */
@GlideModule
public class ElvofenAppGlideModule extends AppGlideModule {
}
