package elvofen.selectalbums;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide的配置
 */
public class LibGlideModule extends AppGlideModule {
}
