package flowhost

import app.onboarding.step.StepResult

/** The screen that hosts the contractor sign-up flow's steps; each step hands it its result. */
interface FlowHost {
    fun handle(command: StepResult)
}
