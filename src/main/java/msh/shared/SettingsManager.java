/*
 * Reads and writes the server settings as a UTF-8 XML file whose directory and name come from the
 * context's IEnvContext. getProgramSettings keeps the last loaded settings and the file's
 * modification time, and reloads through loadProgramSettings only when that time differs. On a
 * missing file or any failure it returns the cached object. saveProgramSettings writes through
 * XmlSettingsCreator, so the next getProgramSettings call sees a new modification time and
 * reloads. Log lines go to an ILogger looked up from the context on each call and are dropped when
 * none is registered.
 */
package msh.shared;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;
import msh.shared.iface.IServerSettings;
import msh.shared.xml.XmlSettingsCreator;
import msh.shared.xml.XmlSettingsParser;

import org.xml.sax.InputSource;

public class SettingsManager
{
	/**
	 * 0 means nothing has been loaded yet, so the first existing file with a different timestamp
	 * triggers a load. File.lastModified itself returns 0 when it cannot read the time, and this
	 * check then treats the file as unchanged.
	 */
	private long thisLastModified = 0;
	/**
	 * Starts as empty ServerSettings, which is what callers get until a load succeeds.
	 */
	private IServerSettings thisProgramSettings = new ServerSettings();
	private final IContext context;

	public SettingsManager( IContext instance )
	{
		this.context = instance;
	}

	/**
	 * program settings information.
	 * 
	 * @return program settings. If error will return cached settings.
	 */
	public IServerSettings getProgramSettings()
	{
		try
		{
			info( "Get server settings..." );

			String path = getProgramSettingsFilePath();
			info( String.format( "File path: '%s'", path ) );

			File settingsFile = new File( path );

			// if settings file not exists.
			if( settingsFile.exists() == false )
			{
				info( "File not exists. Using empty settings." );
				return thisProgramSettings;
			}

			// if file didn't modified. then no read.
			long lastModified = settingsFile.lastModified();
			// Example: after a load at timestamp 1700, this field holds 1700. A later call that
			// reads 1700 returns the cache, while one that reads 1800 reloads and stores 1800.
			if( lastModified == thisLastModified )
			{
				info( "Settings didn't change from last read time. Using settings from cache." );
				return thisProgramSettings;
			}

			info( String.format( "Settings changed from last read time. Last: '%d', Now: '%d'", thisLastModified,
					lastModified ) );
			// The timestamp is stored only after a successful load, so a failed load is retried on
			// the next call.
			thisProgramSettings = loadProgramSettings();

			thisLastModified = lastModified;
		}
		catch( Exception e )
		{
			// Exceptions from path resolution, parsing or I/O all end here, and the cached
			// settings and timestamp stay as they were.
			ILogger log = context.get( ILogger.class );
			if( log != null )
			{
				log.exception( e );
			}
		}

		return thisProgramSettings;
	}

	/**
	 * Bypasses the cache and updates neither the stored settings nor the timestamp; only
	 * getProgramSettings does that. Parse and I/O errors are thrown to the caller, and a missing
	 * file returns the current cached object.
	 */
	public IServerSettings loadProgramSettings() throws Exception
	{
		info( "Loading settings from disk." );

		File settingsFile = new File( getProgramSettingsFilePath() );

		if( settingsFile.exists() == false )
		{
			info( "File not exists. Using empty settings." );

			return thisProgramSettings;
		}

		IServerSettings settings = null;

		// Читаем из файла
		InputStream stream = new FileInputStream( settingsFile );
		// The finally block closes the file stream even when parsing throws, so the file handle is
		// released on every path.
		try
		{
			// Читаем файл в кодировке UTF-8
			InputSource is = new InputSource( new InputStreamReader( stream, StandardCharsets.UTF_8 ) );

			// Задаем кодировку файла
			is.setEncoding( "UTF-8" );

			info( "Parsing settings file..." );

			XmlSettingsParser parser = new XmlSettingsParser( context, is );

			// The parse runs before its result is taken.
			parser.proceed();

			settings = parser.getProgramSettings();

			info( "Done." );
		}
		finally
		{
			stream.close();
		}

		return settings;
	}

	/**
	 * Save program settings to file.
	 */
	public void saveProgramSettings( IServerSettings settings ) throws TransformerException,
			ParserConfigurationException, IOException
	{
		info( "Saving settings to disk." );

		String filePath = getProgramSettingsFilePath();
		info( String.format( "File path: '%s'", filePath ) );

		// Пишем в файл
		OutputStream ostream = new FileOutputStream( new File( filePath ) );
		try
		{
			info( "Creating settings file..." );
			XmlSettingsCreator proc = new XmlSettingsCreator( this.context,
					new OutputStreamWriter( ostream, StandardCharsets.UTF_8 ) );

			proc.proceed( settings );
			
			info( "Done." );
		}
		finally
		{
			ostream.close();
		}
	}

	/**
	 * The path is resolved anew on each call. It throws UnsupportedOperationException when the
	 * context or its IEnvContext is missing, so loads and saves need both.
	 */
	private String getProgramSettingsFilePath()
	{
		if( context == null )
		{
			throw new UnsupportedOperationException( "PROVIDE VALID ICONTEXT!" );
		}

		IEnvContext env = context.get( IEnvContext.class );
		if( env == null )
		{
			throw new UnsupportedOperationException( "PROVIDE VALID IENVCONTEXT!" );
		}

		String directory = env.getAppSettingsDirPath();

		// if directory is not exists
		File dir = new File( directory );
		if( !dir.exists() )
		{
			info( String.format( "Directories didn't exists '%s'. Creating them.", directory ) );
			// Runs on reads as well as saves, and the mkdirs result is not checked. If creation
			// fails, a read finds no file and returns the cache, while a save fails when opening
			// the stream.
			dir.mkdirs();
		}

		return FsUtils.combinePath( directory, env.getAppSettingsFileName() );
	}

	/**
	 * The logger is looked up on every call, so one registered after construction is still used.
	 * Without a logger the message is dropped.
	 */
	private void info( String info )
	{
		ILogger log = context.get( ILogger.class );
		if( log == null )
		{
			return;
		}

		log.info( info );
	}
}
