/*
 * Supplies the text for a password column of repository profiles. A cell shows nothing when no
 * password is set, the status description when passwords are hidden, and the decrypted password
 * when showPasswords is on. Only SSH, pserver and sserver profiles carry a password here. column
 * records which table column the formatter serves.
 */
package calmelio;

final class RepositoryLabelFormatter extends ComparingRenderer {
    private final int column;
    private boolean showPasswords;

    public RepositoryLabelFormatter(int column) {
        super(ProfileTexts.getPasswordOrPassphraseLabel());
        this.column = column;
    }

    protected String formatLabel(Profile repository) {
        EncryptedPassword password = getPasswordOf(repository);
        Preconditions.checkNotNull(password);
        if (!password.isSet()) {
            return null;
        } else {
            if (this.showPasswords) {
                try {
                    // The null argument means no prompter is supplied. A PasswordException is
                    // rethrown as PasswordUnreadableException.
                    return password.getPassword(null);
                } catch (PasswordException e) {
                    throw new PasswordUnreadableException();
                }
            }

            return PasswordFieldBinder.describeStatus(password);
        }
    }

    public int getColumn() {
        return column;
    }

    public void setShowPasswords(boolean showPasswords) {
        this.showPasswords = showPasswords;
    }

    public boolean isShowPasswords() {
        return showPasswords;
    }

    /**
     * Returns null for any other profile type; formatLabel passes that null to checkNotNull.
     */
    private static EncryptedPassword getPasswordOf(Profile repository) {
        if (repository instanceof SshRepository) {
            SshRepository cvsRep = (SshRepository)repository;
            return cvsRep.getPassword();
        } else if (repository instanceof PserverRepository) {
            PserverRepository cvsRep = (PserverRepository)repository;
            return cvsRep.getPassword();
        } else if (repository instanceof SserverRepository) {
            SserverRepository cvsRep = (SserverRepository)repository;
            return cvsRep.getPassword();
        } else {
            return null;
        }
    }

    @Override
    protected String getText(Object value) {
        // Cell values are cast to Profile, so any other value type throws ClassCastException.
        return this.formatLabel((Profile)value);
    }
}
