/*
 * Static user-facing texts for the tag dialogs and progress messages. Some pass through
 * Labels.translate and others are returned as is. The help titles are derived from the labels with
 * Labels.forTitle, and several getters return one shared text, so changing it changes every dialog
 * that uses it.
 */
package calmelio;

import java.text.MessageFormat;

public final class TagStrings {
    public static String getCheckNotModifiedLabel() {
        return "Check that not modified";
    }

    public static String getTagNameLabel() {
        return "Tag Name";
    }

    public static String getAddTagHelpTitle() {
        return Labels.forTitle(getAddTagTitle());
    }

    /**
     * The title is the label text itself, so the dialog title and the action label always match.
     */
    public static String getAddTagTitle() {
        return getAddTagLabel();
    }

    public static String getAddTagDescription() {
        return "Add a tag to the selected files.";
    }

    public static String getAddTagLabel() {
        return "Add Tag";
    }

    public static String getDontMoveTagLabel() {
        return "Don't move tag";
    }

    public static String getMoveTagLabel() {
        return "Move tag to current revision";
    }

    public static String getEnsureNoOtherTagLabel() {
        return "Ensure that no other files keep this tag";
    }

    public static String getLocalRevisionsLabel() {
        return getLocalFilesRevisionsText();
    }

    /**
     * Shared by the local-source radios of Add Tag and Create Branch.
     */
    private static String getLocalFilesRevisionsText() {
        return "Revisions specified by local files";
    }

    public static String getTrunkRevisionsLabel() {
        return "Latest revisions on main-trunk";
    }

    /**
     * Shares its text with getBranchTagRevisionsLabel; changing getOtherTagRevisionsText changes both
     * dialogs.
     */
    public static String getTagRevisionsLabel() {
        return getOtherTagRevisionsText();
    }

    public static String getDateRevisionsLabel() {
        return Labels.translate("Revisions specified by a date");
    }

    /**
     * MessageFormat fills {0} with the name before Labels.translate sees the text, so the name
     * "src" gives "Adding tag to src".
     */
    public static String getAddingTagMessage(String name) {
        return Labels.translate(MessageFormat.format("Adding tag to {0}", name));
    }

    /**
     * Built from the label, not from a separate title getter as for Add Tag.
     */
    public static String getCreateBranchHelpTitle() {
        return Labels.forTitle(getCreateBranchLabel());
    }

    public static String getCreateBranchDescription() {
        return "Create a branch for the selected files and update by this branch.";
    }

    public static String getCreateBranchLabel() {
        return "Create Branch";
    }

    public static String getBranchNameLabel() {
        return "Branch Name";
    }

    public static String getBranchTagRevisionsLabel() {
        return getOtherTagRevisionsText();
    }

    private static String getOtherTagRevisionsText() {
        return Labels.translate("Revisions specified by another tag");
    }

    public static String getBranchLocalRevisionsLabel() {
        return getLocalFilesRevisionsText();
    }

    public static String getCreateBranchAtLabel() {
        return Labels.translate("Create Branch At");
    }

    public static String getSwitchToBranchLabel() {
        return "Switch to newly created branch";
    }

    public static String getRemoveTagHelpTitle() {
        return Labels.forTitle(getRemoveTagTitle());
    }

    public static String getRemoveTagTitle() {
        return getRemoveTagLabel();
    }

    public static String getRemoveTagDescription() {
        return "Remove a tag from the selected files.";
    }

    public static String getRemoveTagLabel() {
        return "Remove Tag";
    }

    public static String getRemoveTagAlsoLabel() {
        return "Remove tag also from not locally available files";
    }

    public static String getForceRemoveBranchLabel() {
        return "Force to remove branch tag";
    }

    public static String getRemoveBranchConfirmText() {
        return "Are you sure, you want to remove the branch?";
    }

    public static String getRemoveBranchWarningText() {
        return "If you remove a branch tag, you will not be able to work with this branch any longer!";
    }

    public static String getRemoveBranchTitle() {
        return "Remove Branch";
    }

    /**
     * As with the adding message, the name is substituted before translation, so "src" gives
     * "Removing tag from src".
     */
    public static String getRemovingTagMessage(String name) {
        return Labels.translate(MessageFormat.format("Removing tag from {0}", name));
    }
}
