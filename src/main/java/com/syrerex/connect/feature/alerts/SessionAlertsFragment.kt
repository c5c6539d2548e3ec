/*
 * Shows a session alert as a bottom sheet and plays an alert sound when the view is created.
 * onViewCreated reads the navigation argument's view state and branches on its type (ambient
 * range, target complete or timer complete). Each branch fills the shared header views, hands the
 * state to a matching child fragment, places that child in the container and expands the sheet.
 * Child fragments get this fragment as their SessionAlertEvents and call closeSheet to dismiss it.
 */
package com.syrerex.connect.feature.alerts

import timber.log.Timber
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syrerex.connect.R
import com.syrerex.connect.feature.cooknotification.NotificationViewState
import com.syrerex.connect.base.BaseFragment
import com.syrerex.connect.ui.Tint
import com.syrerex.connect.util.TemperatureFormatter

class SessionAlertsFragment: BaseFragment(), SessionAlertEvents {
  private val layoutRes = R.layout.alert_session_notifications

  private val navArgs: SessionAlertsFragmentArgs by navArgs()

  /**
   * Assigned in onViewCreated, so reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

  override val layout get() = layoutRes
  override val theme get() = R.style.AppTheme_SlideInFromBottomAnimations
  override val tint get() = Tint.LIGHT

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    fadeIn()
    show(requireView().findViewById<ConstraintLayout>(R.id.session_alert))

    // Build the behavior and make it hideable
    bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<ConstraintLayout>(R.id.session_alert))
    bottomSheetBehavior.isHideable = true
    // The callback is given this fragment so sheet state changes can reach it.
    bottomSheetBehavior.addBottomSheetCallback(SessionAlertSheetCallback(this))

    // If the state is none of the three handled types, no child is added and the sheet is not
    // expanded, but the sound below still plays.
    val incomingNotification = navArgs.viewState
    Timber.d("Notification received: $incomingNotification")
    if (incomingNotification is NotificationViewState.AmbientRangeAlert) {
        val probeSlotNumberView = requireView().findViewById<TextView>(R.id.alert_probe_slot_number)
        val probeSlotNumberTitleView = requireView().findViewById<TextView>(R.id.session_alert_title)
        probeSlotNumberView.text = incomingNotification.probeNumber.toString()

        var startTemperature = TemperatureFormatter.format(requireContext(),
          incomingNotification.startTemperature,
          incomingNotification.temperatureUnit,
          true
        )
        var endTemperature = TemperatureFormatter.format(requireContext(),
          incomingNotification.endTemperature,
          incomingNotification.temperatureUnit,
          true
        )

        // The title resource takes two format arguments, first the formatted start temperature and
        // then the end temperature.
        probeSlotNumberTitleView.text = getString(R.string.probe_disconnected_sheet_title_range_alert, startTemperature, endTemperature)
        val fragment = SessionAlertRangeTempFragment()
        val args = Bundle()
        // The child reads its state back from this exact key, and putSerializable needs the view
        // state to be Serializable.
        args.putSerializable("KEY_VIEW_STATE", incomingNotification)
        fragment.arguments = args
        // The events link is a plain field rather than a Bundle entry, so it is the route by which
        // the child reaches closeSheet.
        fragment.sessionAlertEvents = this
        val transaction = childFragmentManager.beginTransaction()
        // replace removes whatever child already sits in the container, so only one alert body is
        // shown at a time.
        transaction.replace(R.id.session_alerts_fragment_container, fragment)
        transaction.commit()
        expand(bottomSheetBehavior)
    } else if (incomingNotification is NotificationViewState.TargetComplete) {
        val probeSlotNumberView = requireView().findViewById<TextView>(R.id.alert_probe_slot_number)
        val probeSlotNumberTitleView = requireView().findViewById<TextView>(R.id.session_alert_title)
        probeSlotNumberView.text = incomingNotification.probeNumber.toString()

        var targetTemperature = TemperatureFormatter.format(requireContext(),
          incomingNotification.targetTemperature,
          incomingNotification.temperatureUnit,
          true
        )

        // Instead of format arguments, this title substitutes the literal token
        // ${TARGET_TEMPERATURE} with the formatted target, matching case-sensitively because
        // ignoreCase is false.
        probeSlotNumberTitleView.text = getString(R.string.session_alert_target_complete_title).replace("\${TARGET_TEMPERATURE}", targetTemperature, false)
        val fragment = SessionAlertTargetCompleteFragment()
        val args = Bundle()
        args.putSerializable("KEY_VIEW_STATE", incomingNotification)
        fragment.arguments = args
        fragment.sessionAlertEvents = this

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.session_alerts_fragment_container, fragment)
        transaction.commit()
        expand(bottomSheetBehavior)
    } else if (incomingNotification is NotificationViewState.TimerComplete) {
      val probeSlotNumberView = requireView().findViewById<TextView>(R.id.alert_probe_slot_number)
      val probeSlotNumberTitleView = requireView().findViewById<TextView>(R.id.session_alert_title)
      // Timer alerts carry no probe number, so the slot view is hidden and the title comes from a
      // fixed string.
      probeSlotNumberView.hide()
      probeSlotNumberTitleView.setText(R.string.session_alert_timer_complete_title)

      val fragment = SessionAlertTimerCompleteFragment()
      val args = Bundle()
      args.putSerializable("KEY_VIEW_STATE", incomingNotification)
      fragment.arguments = args
      fragment.sessionAlertEvents = this

      val transaction = childFragmentManager.beginTransaction()
      transaction.replace(R.id.session_alerts_fragment_container, fragment)
      transaction.commit()
      expand(bottomSheetBehavior)
    }

    // Play the general alert sound as a notification
    val context = requireContext()
    Timber.i("playing sound 'general alert'")
    val player = MediaPlayer()
    // use closes the raw resource descriptor once setDataSource has returned.
    context.resources.openRawResourceFd(R.raw.general_alert).use { player.setDataSource(it) }
    player.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
    // prepare is synchronous and blocks the calling (main) thread, and it has to finish before
    // seekTo and start.
    player.prepare()
    // The player is held only in this local variable, so this listener is the only place it is
    // released.
    player.setOnCompletionListener { it.release() }
    player.seekTo(0)
    player.start()
  }

  // called from inner fragments
  override fun closeSheet() {
    // Child fragments reach this through the SessionAlertEvents reference set on them above.
    dismiss()
  }
}
