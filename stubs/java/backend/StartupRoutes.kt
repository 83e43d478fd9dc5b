// Part of the backend stand-in (see Backend.kt): what the app asks for at start-up, signed in or
// not: the instance's settings, the languages and their texts, the onboarding tips.
package backend

import com.nordanex.thor.model.InstanceData
import com.nordanex.thor.model.OnboardingTip
import com.nordanex.thor.model.translations.UiCulture

fun startupRoutes(backend: Backend) {
    val state = backend.state
    val instance: InstanceData = state.seed("Instance", InstanceData::class.java)
    val languages: List<UiCulture> = state.seed("Languages", listType(UiCulture::class.java))
    val translations: Map<String, Map<String, String>> =
        state.seed("Translations", mapType(String::class.java, mapType(String::class.java, String::class.java)))
    val onboarding: Map<String, List<OnboardingTip>> =
        state.seed("Onboarding", mapType(String::class.java, listType(OnboardingTip::class.java)))

    backend.route("GET", "instance") { it.ok(instance) }
    backend.route("GET", "languages") { it.ok(languages) }
    backend.route("GET", "translations") { call ->
        translations[call.requireParam("culture")]?.let { call.ok(it) } ?: errorReply(404, "No texts in this language")
    }
    backend.route("GET", "onboarding") { call -> call.ok(onboarding[call.requireParam("culture")] ?: listOf<OnboardingTip>()) }
}
