/*
 * Suspending wrapper whose only action is calling update on the given view model.
 */
package app.horoscope.ui

internal class UpdateHoroscopesSuspend (
    private val viewModel: HoroscopeViewModel,
) {
    suspend operator fun invoke() {
        viewModel.update()
    }
}
