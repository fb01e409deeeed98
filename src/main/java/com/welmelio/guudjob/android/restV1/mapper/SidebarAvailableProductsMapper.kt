/*
 * Builds the sidebar product set from its entity, with one SidebarAvailableProduct for each of the
 * ten entity entries, always in the same fixed order. The method never throws. Missing data
 * becomes hidden entries instead of errors, unlike the rating and role mappers, which reject
 * unknown input.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.SidebarAvailableProduct
import com.welmelio.guudjob.android.models.SidebarAvailableProducts
import com.welmelio.guudjob.android.restV1.entity.SidebarAvailableProductsEntity

/**
* A mapper between SidebarAvailableProductsEntity instances and
* instances of the SidebarAvailableProducts class
*/
class SidebarAvailableProductsMapper {
    /**
     * Each pair reads show and name separately through safe calls. An absent entry becomes (false,
     * ""). An entry with show true but no name becomes (true, ""), so a visible item can carry an
     * empty label.
     */
    fun transform(availableProducts: SidebarAvailableProductsEntity): SidebarAvailableProducts {
        // The ten products are passed by position, not by name. The order here must match the
        // parameter order of the SidebarAvailableProducts constructor. Swapping two lines would
        // put one product's visibility and name into another's slot, and the compiler would not
        // notice because every slot has the same type.
        return SidebarAvailableProducts(
                SidebarAvailableProduct(
                        availableProducts.homeView?.show ?: false,
                        availableProducts.homeView?.name?: ""
                ),
                SidebarAvailableProduct(
                        availableProducts.communication?.show ?: false,
                        availableProducts.communication?.name ?: ""
                ),
                SidebarAvailableProduct(
                        availableProducts.performanceEvaluation?.show ?: false,
                        availableProducts.performanceEvaluation?.name ?: ""
                ),
                SidebarAvailableProduct(
                        availableProducts.onboarding?.show ?: false,
                        availableProducts.onboarding?.name ?: ""
                ),
                SidebarAvailableProduct(
                        availableProducts.keepLearning?.show ?: false,
                        availableProducts.keepLearning?.name ?: ""
                ),
                SidebarAvailableProduct(
                        availableProducts.availablePushSurveys?.show ?: false,
                        availableProducts.availablePushSurveys?.name ?: ""
                ),
                SidebarAvailableProduct(
                        availableProducts.instructionsUrl?.show ?: false,
                        availableProducts.instructionsUrl?.name ?: ""
                ),
                SidebarAvailableProduct(
                        availableProducts.recognition?.show ?: false,
                        availableProducts.recognition?.name ?: ""
                ),
                SidebarAvailableProduct(
                        availableProducts.review?.show ?: false,
                        availableProducts.review?.name ?: ""
                ),
                SidebarAvailableProduct(
                        availableProducts.suggestionBox?.show ?: false,
                        availableProducts.suggestionBox?.name ?: ""
                )
        )
    }

}
