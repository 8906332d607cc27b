/*
 * Decides per message whether the license allows processing. proceed takes the logger and
 * environment from the context, then rejects a null or invalid license or a missing per-type. It
 * accepts server licenses outright and otherwise counts distinct senders against the user limit.
 * Admitted senders stay in memory for the life of this instance and are appended to
 * licensed-mailboxes.log in the app logs directory. That file is recreated when the in-memory set
 * is empty.
 */
package msh.ar.milter.license;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import msh.app.lib.EmailAddressCollection;
import msh.app.lib.MessageHelper;
import msh.app.lib.ParticipantType;
import msh.app.lib.iface.IEmailAddress;
import msh.app.lib.iface.IMessage;
import msh.app.lib.iface.IParticipantCollection;
import msh.app.lib.license.iface.ILicense;
import msh.app.lib.license.iface.ILicensePer;
import msh.app.lib.license.iface.ILicenseValid;
import msh.app.lib.license.iface.LicensePerType;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;

public class LicenseChecker implements ILicenseChecker {

	/**
	 * Holds each distinct admitted sender and grows up to the license limit. Nothing here clears
	 * it, so the count carries across messages.
	 */
	private EmailAddressCollection licensedUsers = new EmailAddressCollection();
	private ILogger logger;
	private IEnvContext env;

	private void exception( final Exception e ) {
		if( this.logger == null ) return;
		this.logger.exception( e );
	}

	@Override
	public boolean proceed( final IContext context, final ILicense license, final IMessage message ) {
		
		// Both fields are replaced on every call. info and exception do nothing while the logger
		// is null.
		this.logger = ( ILogger )context.get( ILogger.class );
		this.env = ( IEnvContext )context.get( IEnvContext.class );
		
		info("-- Checking license --");
		
		if( license == null ) {
			info( "License is not valid. Unknown reason. Check other logs for more info." );
			return false;
		}
		
		final ILicenseValid valid = license.getValid();
		if( valid.getValue() == false ) {
			info( String.format( "License is not valid. %s", valid.getReason() ) );
			return false;
		}
		
		final ILicensePer licensePer = license.getLicensePer();
		if( licensePer == null ) {
			info( "Cannot check license per." );
			return false;
		}
		
		if( licensePer.getType() == LicensePerType.Server ) {
			info( "License per server." );
			return true;
		}
		
		final IParticipantCollection from = MessageHelper.getMimeParticipants( message, ParticipantType.From );
		// Exactly one From participant is required; zero or several rejects the message.
		if( from.size() != 1 ) {
			info( "No or too many senders. Skipping sending. That should not happen." );
			return false;
		}
		final IEmailAddress emailAddress = from.getAt( 0 ).getEmailAddress();
		info(String.format( "Checking if '%s' is licensed.", emailAddress.getValue() ) );
		
		if( check( emailAddress, license ) == false ) {
			info( String.format( "Number of licensed users exceeded '%d'.", licensePer.getValue() ) );
			return false;
		}
		info("License OK.");
		return true;
	}
	
	private void info( final String info ) {
		if( this.logger == null ) return;
		this.logger.info( info );
	}

	private boolean check( final IEmailAddress from, final ILicense license ) {
		// An empty set means no sender has been admitted yet by this instance, so the log file is
		// wiped and recreated to list only this instance's users.
		if( licensedUsers.size() == 0 ) {
			try {
				clearUsedLicenseFile();
			}
			catch( final IOException e ) {
				exception( e );
			}
		}
		
		// if contains - its OK
		if( licensedUsers.contains( from ) ) return true;
		
		final int maxLicensedUsers = license.getLicensePer().getValue();
		// Example: with a limit of 5 and four senders recorded, a new sender is admitted. With
		// five recorded, a sixth new sender is refused, while the five recorded ones still pass
		// the contains check above.
		if( licensedUsers.size() >= maxLicensedUsers ) return false;
		
		licensedUsers.add( from );
		
		// File errors are only logged; the sender stays admitted in memory.
		try {
			dumpLicenseToFile( from );
		}
		catch( final IOException e ) {
			exception( e );
		}
		
		return true;
	}
	
	private void clearUsedLicenseFile() throws IOException {
		File filePath = new File( this.env.getAppLogsDirPath() );
		// Creates the logs directory first so that createNewFile has a parent to write into.
		if( filePath.exists() == false ) filePath.mkdirs();
		
		File file = new File( FsUtils.combinePath( this.env.getAppLogsDirPath(), "licensed-mailboxes.log" ) );
		if( file.exists() ) file.delete();
		file.createNewFile();
	}
	
	private void dumpLicenseToFile( final IEmailAddress from ) throws IOException {
		File file = new File( FsUtils.combinePath( this.env.getAppLogsDirPath(), "licensed-mailboxes.log" ) );
		// Appends only when the file exists, which is normally after clearUsedLicenseFile
		// succeeded; otherwise the address is kept in memory only.
		if( file.exists() == false ) return;
		
		// Opens in append mode; the finally block closes the writer even if the write throws.
		final FileWriter fw = new FileWriter( file, true );
		try {
			fw.write( String.format( "%s\n", from.getValue() ));
		}
		finally {
			fw.close();
		}
	}
}
