/*
 * Starts the application from the command line: main builds a Spring context from an XML location
 * and fetches the Bootstrap bean; when there are arguments and delegates, parse treats the first
 * argument as a long option naming a LauncherDelegate and hands it the remaining arguments. A help
 * or unmatched option prints usage and exits.
 */
package com.fenrelia.bootstrap;

import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Launcher {
	
	private static final Log logger=LogFactory.getLog(Launcher.class);
	
	public static final String APPLICATION_CONTEXT_LOCATION_PROPERTY="bos.spring.applicationContext";
	public static final String DEFAULT_APPLICATION_CONTEXT_LOCATION="classpath:META-INF/applicationContext.xml";
		
	public static void parse(ApplicationContext ctx,Bootstrap bootstrap,String[] args){
		String commandLineSyntax=bootstrap.getApplicationName()+" [delegate]";
		// Only the first argument is parsed as an option: for {"--import", "a.csv"} the delegate
		// mapped to "import" receives {"a.csv"}. Callers must pass at least one argument.
		String[] arg0={args[0]};
		args=(String[])ArrayUtils.remove(args,0);
		
		Options opts=new Options();
		
		// OptionBuilder keeps its settings in static state until create() consumes them, so each
		// option's calls must run together in this order.
		OptionBuilder.withLongOpt("help");
		OptionBuilder.withDescription("Show help");
		opts.addOption(OptionBuilder.create());

		Map<String,String> delegates=bootstrap.getLauncherDelegates();
		for(String name:delegates.keySet()){
			LauncherDelegate delegate=(LauncherDelegate)ctx.getBean(delegates.get(name));
			OptionBuilder.withLongOpt(name);
			OptionBuilder.withDescription(delegate.getShortDescription());
			opts.addOption(OptionBuilder.create());
		}
		
		try{
			CommandLineParser parser=new PosixParser();
			CommandLine line=parser.parse(opts, arg0);
			
			boolean launched=false;
			if(!line.hasOption("help")){
				for(String name:delegates.keySet()){
					if(line.hasOption(name)){
						LauncherDelegate delegate=(LauncherDelegate)ctx.getBean(delegates.get(name));
						delegate.launch(commandLineSyntax,args);
						launched=true;
					}
				}
			}
			
			if(!launched){
				printHelp(commandLineSyntax,opts);
				System.exit(0);
			}

		}catch(Exception e){
			logger.error(e.getMessage(),e);
			// Unknown options, other parse errors and exceptions from a delegate's launch are all
			// logged and rethrown unchecked.
			throw new RuntimeException(e.getMessage(),e);
		}
	}
	
	public static void printHelp(String commandLineSyntax,Options opts){
		HelpFormatter hf=new HelpFormatter();
		hf.printHelp(commandLineSyntax,opts);
	}

	public static void main(String[] args){
		
		String applicationContextLocation=System.getProperty(APPLICATION_CONTEXT_LOCATION_PROPERTY,DEFAULT_APPLICATION_CONTEXT_LOCATION);
		ClassPathXmlApplicationContext context=new ClassPathXmlApplicationContext(applicationContextLocation);
		context.registerShutdownHook();

        	// By the time getBean returns, Bootstrap's afterPropertiesSet has run, so preloading
        	// is finished before any delegate is launched.
        	Bootstrap bootstrap=(Bootstrap)context.getBean("bosBootstrap");
		if(args.length>0 && bootstrap.getLauncherDelegates().size()>0){
			parse(context,bootstrap,args);
		}
	}
}
