/*
 * Stand-in for the installer engine's wizard bean condition base class
 * (com.installshield.wizard.WizardBeanCondition): attached to a wizard bean, evaluated by the
 * engine to decide whether the bean is active.
 */
package com.installshield.wizard;

public abstract class WizardBeanCondition {
    private WizardBean wizardBean;
    private int evaluate;

    public WizardBean getWizardBean() { return wizardBean; }

    public void setWizardBean(WizardBean wizardBean) { this.wizardBean = wizardBean; }

    public int getEvaluate() { return evaluate; }

    public void setEvaluate(int evaluate) { this.evaluate = evaluate; }

    public abstract boolean evaluateTrueCondition();

    public void build(WizardBuilderSupport support) {
    }

    public void logEvent(Object source, String type, Object message) {
        wizardBean.getServices().logEvent(source, type, message);
    }
}
