/*
 * Turns a digest config and a rubric's settings into a digest container, delivered once as a
 * Single.
 */
package unnamed

import io.reactivex.Single

/**
 * Builds the sections of a digest from its config.
 */
interface FeedAssembler {
    fun assemble(configContainer: DigestConfig, params: RubricConfig, adsHandler: Consumer2<ListBlock>): Single<DigestContainer>
}
