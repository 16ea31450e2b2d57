/*
 * Converts each assignment in a changed RolloutsState into a RolloutAssignment, field for field.
 * It passes the whole list to UserMetadata in one updateRolloutAssignments call and then logs the
 * update.
 */
package app.crashlytics.rollout

import app.event.RolloutAssignment
import app.event.UserMetadata
import rollouts.RolloutsState
import rollouts.RolloutsStateSubscriber

internal class RolloutsStateListener(private val userMetadata: UserMetadata) : RolloutsStateSubscriber {

  override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
    val rolloutAssignmentList = rolloutsState.rolloutAssignments.map {
      RolloutAssignment.create(
        it.rolloutId,
        it.parameterKey,
        it.parameterValue,
        it.variantId,
        it.templateVersion
      )
    }

    userMetadata.updateRolloutAssignments(rolloutAssignmentList)
    CrashlyticsLogger.getLogger().log("Updated Crashlytics Rollout State")
  }
}
